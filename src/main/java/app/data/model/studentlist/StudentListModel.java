/*
 * Maps a response shaped {"data": {"students": [...]}}, with each element becoming a
 * StudentBaseModel. getStudentsList is null without "data", and getStudents is null without
 * "students", so callers check both levels.
 */
package app.data.model.studentlist;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import app.data.model.base.StudentBaseModel;

public class StudentListModel {
    @SerializedName("data")
    private StudentsList studentsList;

    public StudentsList getStudentsList() {
        return studentsList;
    }

    public static class StudentsList {
        @SerializedName("students")
        private List<StudentBaseModel> students;

        public List<StudentBaseModel> getStudents() {
            return students;
        }
    }
}
