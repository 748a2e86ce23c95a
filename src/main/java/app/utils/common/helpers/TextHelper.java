package app.utils.common.helpers;

public final class TextHelper {

    private TextHelper() {
    }

    /** True for text that holds more than blanks. */
    public static boolean isValid(String text) {
        return text != null && !text.trim().isEmpty();
    }

    public static boolean isTextNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
