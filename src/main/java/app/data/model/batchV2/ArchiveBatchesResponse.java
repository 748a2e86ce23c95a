/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package app.data.model.batchV2;

public class ArchiveBatchesResponse {
}
