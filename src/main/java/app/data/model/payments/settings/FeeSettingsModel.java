/*
 * Contains no fields or methods; any instance is an empty object.
 */
package app.data.model.payments.settings;

public class FeeSettingsModel {
}
