package app.data.model.calendarview;

/** A day of the attendance calendar (yyyy-MM-dd), and whether attendance was marked on it. */
public class VerticalDayModelSelected {
    /**
     * Both fields are final. The date string is stored as given and never parsed or checked.
     */
    private final String date;
    private final boolean marked;

    public VerticalDayModelSelected(String date, boolean marked) {
        this.date = date;
        this.marked = marked;
    }

    public String getDate() {
        return date;
    }

    public boolean isMarked() {
        return marked;
    }
}
