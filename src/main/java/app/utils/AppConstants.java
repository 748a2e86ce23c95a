package app.utils;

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

    /** How many days the attendance calendar shows. */
    public static final int MAX_DAYS_ATTENDANCE = 7;
}
