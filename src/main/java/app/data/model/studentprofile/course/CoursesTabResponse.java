package app.data.model.studentprofile.course;

public class CoursesTabResponse {
}
