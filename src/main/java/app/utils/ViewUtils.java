package app.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.github.siyamed.shapeimageview.CircularImageView;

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

    /** The INVALID status value (-1) that a missing argument falls back to. */
    public static boolean isInvalid(int value) {
        return value == AppConstants.STATUS.INVALID.getValue();
    }

    /** Ids start at 1. */
    public static boolean isInvalidId(int id) {
        return id <= 0;
    }

    /** Shows the image at the url, or the placeholder; this build has no image loader, so the placeholder shows. */
    public static void loadImage(CircularImageView view, String url, Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    /** A round placeholder in the given colour for a person's picture. */
    public static Drawable getNameDrawable(String name, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.parseColor(color));
        drawable.setSize(96, 96);
        return drawable;
    }
}
