/*
 * Stand-in for Firebase Remote Config (Google's servers can't be had here): no value is fetched;
 * a key reads as the system property "remoteconfig.KEY" (the start command's
 * -Dremoteconfig.KEY=VALUE), and as the empty string without one, as the real one does before a
 * fetch.
 */
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return System.getProperty("remoteconfig." + key, "");
    }
}
