/* Stand-in for Firebase Remote Config's listener registration, which the registry doesn't serve (see FirebaseRemoteConfig). */
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListenerRegistration {
    void remove();
}
