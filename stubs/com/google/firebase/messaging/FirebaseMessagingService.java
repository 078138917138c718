/*
 * Stand-in for Firebase Cloud Messaging's service (pushes come from Google's servers, which can't
 * be had here): the service a push is handed to, as a RemoteMessage, on the main thread.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called with each push the app receives. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
