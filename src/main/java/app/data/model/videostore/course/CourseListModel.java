package app.data.model.videostore.course;

public class CourseListModel {
}
