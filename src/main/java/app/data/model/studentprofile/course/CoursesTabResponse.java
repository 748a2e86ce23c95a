package app.data.model.studentprofile.course;

import app.data.model.studentprofile.TabListResponseDataModel;

/** The profile's courses tab: its list of courses. */
public class CoursesTabResponse extends TabListResponseDataModel<CourseModel> {
}
