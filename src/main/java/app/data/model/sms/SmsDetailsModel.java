/*
 * Contains no fields or methods; any instance is an empty object.
 */
package app.data.model.sms;

public class SmsDetailsModel {
}
