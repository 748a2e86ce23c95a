/*
 * A class with no members; an object of it holds no state.
 */
package app.data.model.tests.subjectiveTest;

public class SubmitTestResponseModel {
}
