/*
 * Stand-in for Firebase Analytics: events are accepted and sent nowhere.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

/**
 * getInstance ignores its context, which Firebase itself uses to start up.
 */
public class FirebaseAnalytics {

    private static final FirebaseAnalytics ORNEK = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return ORNEK;
    }

    public void logEvent(String name, Bundle params) {
    }

    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String CONTENT_TYPE = "content_type";
    }

    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
    }
}
