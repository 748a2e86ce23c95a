/*
 * Defines no fields or methods, so an instance has nothing to read.
 */
package app.data.model.payments.studentpayments;

public class StudentSummaryModel {
}
