/*
 * Wraps a DynamicCardCommonDataModel with an Integer newPosition; both may be null.
 */
package app.data.model.wellenia.revampModels;

public class DynamicCardCommonResponseModel {
    public DynamicCardCommonDataModel data;
    public Integer newPosition;
}
