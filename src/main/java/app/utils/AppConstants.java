/*
 * Groups the app's fixed codes as enums, each pairing a constant with its integer value, plus
 * event-logging helpers. The role-specific helpers all forward to trackEvent, which logs only the
 * event name through Timber at info level. WelleNia lookups by name or value fall back to NONE,
 * whose value is -1.
 */
package app.utils;

import android.content.Context;

import timber.log.Timber;

public final class AppConstants {

    /**
     * The private constructor keeps the class from being instantiated; every member is static.
     */
    private AppConstants() {
    }

    public enum STATUS {
        /**
         * CheckUtils.isEnabled accepts only YES, so NO and INVALID both read as disabled.
         */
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
        /**
         * Values start at 1, so ordinal() is one less; use getValue for the number.
         */
        BATCH(1), COURSE(2), MULTIPLE_COURSE(3);

        private final int value;

        ENTITY_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** The home card types: the type name the server sends, and the view type the list uses. */
    public enum WelleNia {
        NONE(-1), ACTION_CAROUSEL(1), ACTION_CAROUSEL_V2(2), BANNER_CAROUSEL(3), CAROUSEL_CARDS_WITH_TEXT_1(4),
        CAROUSEL_CARDS_WITH_TEXT_2(5), CAROUSEL_CARDS_WITH_TEXT_3(6), CAROUSEL_CARDS_WITH_TEXT_4_ANNOUNCEMENT(7),
        CAROUSEL_CATEGORIES_CARD(8), CAROUSEL_EVENTS(9), CAROUSEL_PURCHASE_CARD_V2(10), CONTENT_CAROUSEL(11),
        CONTENT_LISTING(12), CONTINUE(13), COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG(14),
        COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG_V2(15), COURSE_IMAGE_CAROUSEL_NEW(16), COURSE_IMAGE_CAROUSEL_V2(17),
        COURSE_LISTING_FILTER_SORT_1(18), EMPTY_RESOURCE(19), EZ_CREDIT(20), FEEDBACK_CONTENT_RATING(21),
        FEEDBACK_INPUT(22), FEEDBACK_OPTIONS(23), FEEDBACK_STAR(24), FIXED(25), FOCUS_CONTENT(26), GAMES_LISTING(27),
        IMAGE_CAROUSEL_TITLE_TAG(28), INFO_1(29), INFO_2(30), JW_INLINE_LIST(31), LISTING_VIDEOS(32),
        LISTING_WITHOUT_FILTER_SORT(33), LIVE(34), MYSCHEDULE_CARD(35), MY_DOWNLOADS(36), ONBOARDING_PROGESS(37),
        PAYMENT_CAROUSEL_CARDS(38), PURCHASE_COURSE_DESIGN_CARD(39), PURCHASE_COURSE_DESIGN_CARD_NEW(40),
        RECENTLY_ADDED_COURSE_DESIGN_CARD_NEW(41), SAFETY_NET_CARD(42), SHARE(43), SHARE_APP_NEW(44),
        SHARE_APP_NEW_V2(45), SIMPLE_CTA_HEADING(46), STAGGERED_TEXT(47), STATS(48), STATS_TILES_CARD(49),
        STATS_TILES_CARD_V2(50), STATS_TILES_HORIZONTAL(51), TEXT_LIST(52), UPCOMING_LIVE_CLASSES(53),
        WEBVIEW_V2(54), WEB_VIEW(55);

        private final int value;

        WelleNia(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * The type string is the constant's own name, for example "BANNER_CAROUSEL", so renaming a
         * constant changes which strings getInstance(String) accepts.
         */
        public String getType() {
            return name();
        }

        /** The type with this name; NONE for an unknown or missing one. */
        public static WelleNia getInstance(String type) {
            // The match is exact and case-sensitive, so "banner_carousel" gives NONE; a null never
            // equals a name and also gives NONE.
            for (WelleNia item : values()) {
                if (item.name().equals(type)) return item;
            }
            return NONE;
        }

        /**
         * This is a linear scan by value, and an unused number such as 0 or 56 returns NONE.
         */
        public static WelleNia getInstance(int value) {
            for (WelleNia item : values()) {
                if (item.value == value) return item;
            }
            return NONE;
        }

        /**
         * Unknown names give -1, NONE's value; for example, "LIVE" gives 34.
         */
        public static int valueOfType(String type) {
            return getInstance(type).value;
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

    /** Logs an analytics event by its name, to the log. */
    public static void logEvent(String eventName) {
        Timber.i("event: %s", eventName);
    }

    /** How many days the attendance calendar shows. */
    public static final int MAX_DAYS_ATTENDANCE = 7;
    /** Screen events by role; they go to the log. */
    public static void trackEvent(Context context, String event) {
        // Every role-specific helper below forwards here, so they all produce the same log line
        // for the same event.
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

    /** A test's type, as the profile's performance list and its filter send it. */
    public enum TEST_TYPE {
        /**
         * Values run 1 to 4 in declaration order, while Online's ordinal is 0, so use getValue for
         * the number sent.
         */
        Online(1), Offline(2), Practice(3), Subjective(4);

        private final int value;

        TEST_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
