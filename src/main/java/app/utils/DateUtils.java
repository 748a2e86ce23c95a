package app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    public static final String DEFAULT_FORMAT = "dd MMM yyyy, hh:mm a";

    /** The time (epoch milliseconds) in this format. */
    public static String formatEpoch(long epoch, String format) {
        // Builds a new formatter on each call because SimpleDateFormat is not thread-safe. It uses
        // the device locale and time zone.
        return new java.text.SimpleDateFormat(format, java.util.Locale.getDefault()).format(new java.util.Date(epoch));
    }


    /** The date form the profile filters send. */
    public static final String FORMAT = "yyyy-MM-dd";


    public static final String TIME_FORMAT = "hh:mm a";
    public static final String DATE_FORMAT = "dd MMM yyyy";
    public static final String dateDisplayFormat = "dd MMM yyyy, hh:mm a";

    private DateUtils() {
    }

    public static String formatDate(long millis, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }

    /** A date written in one pattern rewritten in another; the text itself when it does not parse. */
    public static String formatDate(String date, String fromPattern, String toPattern) {
        try {
            // Parsing is lenient by default, so a month of 13 rolls into the next year instead of
            // failing.
            return formatDate(new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(date).getTime(), toPattern);
        } catch (Exception e) {
            // A null date gives an empty string.
            return date == null ? "" : date;
        }
    }
}
