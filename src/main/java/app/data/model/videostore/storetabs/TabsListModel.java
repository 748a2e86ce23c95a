/*
 * This class has no fields, so an instance carries no data.
 */
package app.data.model.videostore.storetabs;

public class TabsListModel {
}
