/*
 * Declares an empty class with no fields, methods or constructors written out.
 */
package app.core.main.ui.tutor.home.cards;

public class DynamicCardResponse {
}
