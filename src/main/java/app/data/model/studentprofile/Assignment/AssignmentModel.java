package app.data.model.studentprofile.Assignment;

public class AssignmentModel {
}
