package app.utils;

import android.text.TextUtils;

/** Checks on values that the server and the screens hand around. */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /** A flag sent as text ("true"). */
    public static boolean isTrue(String value) {
        return Boolean.parseBoolean(value);
    }

    /** An id or flag that is set: present and above zero (ids start at 1). */
    public static boolean isValid(Integer id) {
        return id != null && id > 0;
    }

    public static boolean isValidString(String value) {
        return value != null && !value.isEmpty();
    }

    public static boolean isValidId(Integer id) {
        return isValid(id);
    }

    /** True when the text holds more than blanks. */
    public static boolean hasText(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
