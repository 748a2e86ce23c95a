/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package app.data.model.freeresources;

public class NewAddedTagModel {
}
