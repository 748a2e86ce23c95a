/*
 * A class with no members; an object of it holds no state.
 */
package app.data.model.payments.structure;

public class FeeStructurePostModel {
}
