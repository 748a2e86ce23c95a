/*
 * Contains no fields or methods; any instance is an empty object.
 */
package app.data.model.parent.searchstudent;

public class SearchStudentModel {
}
