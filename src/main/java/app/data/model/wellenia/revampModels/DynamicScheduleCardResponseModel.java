/*
 * Wraps a DynamicMyScheduleCardDataModel with an Integer newPosition; both may be null.
 */
package app.data.model.wellenia.revampModels;

public class DynamicScheduleCardResponseModel {
    public DynamicMyScheduleCardDataModel data;
    public Integer newPosition;
}
