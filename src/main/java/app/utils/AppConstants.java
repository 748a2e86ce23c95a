package app.utils;

import timber.log.Timber;

public final class AppConstants {

    private AppConstants() {
    }

    public enum STATUS {
        NO(0), YES(1), INVALID(-1);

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

    public enum ENTITY_TYPE {
        BATCH(1), COURSE(2);

        private final int value;

        ENTITY_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ONLINE_CONTENT_TYPE {
        VIDEO(1);

        private final int value;

        ONLINE_CONTENT_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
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

    /** Logs an analytics event by its name (the analytics service isn't had here: the log only). */
    public static void logEvent(String eventName) {
        Timber.i("event: %s", eventName);
    }
    /** How many days the attendance calendar shows. */
    public static final int MAX_DAYS_ATTENDANCE = 7;
}
