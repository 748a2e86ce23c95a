/*
 * A class with no members; an object of it holds no state.
 */
package app.data.model.student.dashboard;

public class StudentBatchTestModel {
}
