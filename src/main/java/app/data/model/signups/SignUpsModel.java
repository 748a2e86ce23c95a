/*
 * An empty type: it declares no fields, accessors or other behaviour.
 */
package app.data.model.signups;

public class SignUpsModel {
}
