/*
 * Declares a public class with no fields, constructors or methods of its own.
 */
package app.ui.common.videostore.batchdetail.overview;

public class AddShipmentAddressModel {
}
