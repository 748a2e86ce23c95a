/*
 * Gson reads a weekday's number, its selected flag and its start and end strings. A static helper
 * counts how many days in a list are selected.
 */
package app.data.model.days;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** A weekday of a batch's schedule: whether it is picked, and its class start and end times. */
public class Day<T> implements Serializable {
    @SerializedName("day")
    private int dayNumber;
    @SerializedName("isSelected")
    private boolean isSelected;
    @SerializedName("start")
    private String dayStartTime;
    @SerializedName("end")
    private String dayEndTime;

    /**
     * This counts entries whose isSelected is true. For example, three days flagged true, false,
     * true give 2. An empty list gives 0, and a null list or a null element throws
     * NullPointerException.
     */
    public static int getSelectedDaysCount(List<? extends Day<?>> days) {
        int count = 0;
        for (Day<?> day : days) {
            if (day.isSelected) count++;
        }
        return count;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getDayStartTime() {
        return dayStartTime;
    }

    public String getDayEndTime() {
        return dayEndTime;
    }
}
