package app.utils;

import android.text.TextUtils;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }
}
