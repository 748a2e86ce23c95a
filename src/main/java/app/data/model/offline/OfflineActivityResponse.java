/*
 * Has no members; Gson mapping JSON into it would set no fields.
 */
package app.data.model.offline;

public class OfflineActivityResponse {
}
