/*
 * Stand-in for Firebase Remote Config (Google's servers can't be had here): a key's value is the
 * system property "remoteconfig." + key (the start passes -Dremoteconfig.KEY=VALUE on); a key
 * without one reads as the empty string, as the real one does before a fetch.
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
