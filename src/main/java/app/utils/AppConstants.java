package app.utils;

import android.content.Context;

import timber.log.Timber;

public final class AppConstants {

    private AppConstants() {
    }

    public enum STATUS {
        NO(0), YES(1);

        private final int value;

        STATUS(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum LoggedInMode {
        MODE_LOGGED_OUT(0), MODE_LOGGED_IN(1);

        private final int type;

        LoggedInMode(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum ROLE_TYPE {
        TUTOR(1), STUDENT(2), PARENT(3);

        private final int value;

        ROLE_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ONLINE_CONTENT_TYPE {
        VIDEO(1), FILE(2), TEST(3);

        private final int value;

        ONLINE_CONTENT_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ENTITY_TYPE {
        COURSE(1), MULTIPLE_COURSE(2);

        private final int value;

        ENTITY_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Screen events by role; the event service is not served here, so they go to the log. */
    public static void trackEvent(Context context, String event) {
        Timber.i("event %s", event);
    }

    public static void logStudentEvent(Context context, String event) {
        trackEvent(context, event);
    }

    public static void logTutorEvent(Context context, String event) {
        trackEvent(context, event);
    }

    public static void trackStudentClick(Context context, String event) {
        trackEvent(context, event);
    }

    public static void trackTutorClick(Context context, String event) {
        trackEvent(context, event);
    }

    public static void trackStudentEvent(Context context, String event) {
        trackEvent(context, event);
    }

    public static void trackTutorEvent(Context context, String event) {
        trackEvent(context, event);
    }
}
