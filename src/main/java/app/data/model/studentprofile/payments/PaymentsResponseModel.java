/*
 * Contains no fields or methods; any instance is an empty object.
 */
package app.data.model.studentprofile.payments;

public class PaymentsResponseModel {
}
