/*
 * Declares an empty class: no fields or methods, so instances carry no data.
 */
package app.data.model.notices.edit;

public class NoticeHistoryEditModel {
}
