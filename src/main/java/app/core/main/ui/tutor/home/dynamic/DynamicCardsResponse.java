/*
 * Declares an empty class; its instances carry no state and declare no methods.
 */
package app.core.main.ui.tutor.home.dynamic;

public class DynamicCardsResponse {
}
