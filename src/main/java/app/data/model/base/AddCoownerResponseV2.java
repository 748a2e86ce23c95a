/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package app.data.model.base;

public class AddCoownerResponseV2 {
}
