/*
 * Stand-in for Firebase Cloud Messaging's message (pushes come from Google's servers, which can't
 * be had here): a push as its bundle carries it. Keys "gcm.notification.title" and
 * "gcm.notification.body" make its notification; the other keys, but those of the transport
 * ("google.*", "gcm.*", "from", "collapse_key"), are its data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            if (key.startsWith("google.") || key.startsWith("gcm.") || key.equals("from") || key.equals("collapse_key")) continue;
            Object value = bundle.get(key);
            if (value != null) data.put(key, value.toString());
        }
        String title = bundle.getString("gcm.notification.title");
        String body = bundle.getString("gcm.notification.body");
        notification = title == null && body == null ? null : new Notification(title, body);
    }

    /** The data keys and values; empty when the push carries none. */
    public Map<String, String> getData() {
        return data;
    }

    /** The notification part, or null when the push has none. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
