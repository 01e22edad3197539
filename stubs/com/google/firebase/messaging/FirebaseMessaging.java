/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (the push server can't be had here):
 * keeps the topics this device subscribed to.
 */
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> mTopics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Returns nothing, where Firebase returns a Task that completes once the server confirms.
     */
    public void subscribeToTopic(String topic) {
        mTopics.add(topic);
    }

    public boolean isSubscribed(String topic) {
        return mTopics.contains(topic);
    }
}
