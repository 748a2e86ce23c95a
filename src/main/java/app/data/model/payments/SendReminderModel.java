/*
 * Declares an empty class: no fields or methods, so instances carry no data.
 */
package app.data.model.payments;

public class SendReminderModel {
}
