/*
 * Holds a weekday number and label that are fixed at construction, together with a list of nested
 * Timing slots. The list starts empty and is filled through the reference getTimingList returns.
 */
package app.data.model.days;

import java.io.Serializable;
import java.util.ArrayList;

/** A weekday picked for a batch's classes, with the class timings on it. */
public class DayV2 implements Serializable {
    private final int dayNumber;
    private final String dayText;
    private final ArrayList<Timing> timingList = new ArrayList<>();

    public DayV2(int dayNumber, String dayText) {
        this.dayNumber = dayNumber;
        this.dayText = dayText;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public String getDayText() {
        return dayText;
    }

    /**
     * This returns the held list itself, not a copy, so adding to or removing from it changes this
     * DayV2.
     */
    public ArrayList<Timing> getTimingList() {
        return timingList;
    }

    /** One class on the day, from its start to its end time (HH:mm). */
    public static class Timing implements Serializable {
        /**
         * This nested Timing is separate from the batch overview Timing class of the same simple
         * name, so imports must pick the right one.
         */
        private final String dayStartTime;
        private final String dayEndTime;
        private final boolean isSelected;

        /**
         * The no-arg form gives a slot from 10:00 to 11:00 that is not selected.
         */
        public Timing() {
            this("10:00", "11:00", false);
        }

        /**
         * The times are stored as given, with no check that start comes before end.
         */
        public Timing(String dayStartTime, String dayEndTime, boolean isSelected) {
            this.dayStartTime = dayStartTime;
            this.dayEndTime = dayEndTime;
            this.isSelected = isSelected;
        }

        public String getDayStartTime() {
            return dayStartTime;
        }

        public String getDayEndTime() {
            return dayEndTime;
        }

        public boolean isSelected() {
            return isSelected;
        }
    }
}
