/*
 * Gson builds Timing through its public no-arg constructor, so the field initialiser on classId
 * runs first and JSON keys then overwrite the fields they name. The class implements Serializable,
 * so every field type must stay serializable. Getters only, no setters: after parsing or
 * construction the values are not changed through this class.
 */
package app.data.model.batch.overview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One class of a batch: its weekday, times, subject and tutor, and its attendance state. */
public class Timing implements Serializable {
    @SerializedName("day")
    private int dayNumber;
    @SerializedName("start")
    private String start;
    @SerializedName("end")
    private String end;
    /**
     * The default is -1, so an instance built by either constructor, or parsed from JSON with no
     * classId key, keeps -1 and can be told apart from an id the server sent.
     */
    @SerializedName("classId")
    private int classId = -1;
    @SerializedName("subjectName")
    private String subjectName;
    @SerializedName("facultyName")
    private String facultyName;
    @SerializedName("facultyImageUrl")
    private String facultyImageUrl;
    /**
     * canTakeAttendance and marked are int flags, not booleans, and a missing key reads as 0
     * because the fields are primitive.
     */
    @SerializedName("canTakeAttendance")
    private int canTakeAttendance;
    @SerializedName("marked")
    private int marked;
    /**
     * The two counts are stored raw and no ratio is computed here, so a caller that divides
     * presentStudents by totalStudents must handle a total of 0.
     */
    @SerializedName("presentStudents")
    private int presentStudents;
    @SerializedName("totalStudents")
    private int totalStudents;

    public Timing() {
    }

    /**
     * This builds a bare slot. Subject, tutor and image stay null, the attendance counts stay 0
     * and classId stays -1.
     */
    public Timing(int dayNumber, String start, String end) {
        this.dayNumber = dayNumber;
        this.start = start;
        this.end = end;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public int getClassId() {
        return classId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public String getFacultyImageUrl() {
        return facultyImageUrl;
    }

    public int getCanTakeAttendance() {
        return canTakeAttendance;
    }

    public int getMarked() {
        return marked;
    }

    public int getPresentStudents() {
        return presentStudents;
    }

    public int getTotalStudents() {
        return totalStudents;
    }
}
