package app.data.model.wellenia.revampModels;

public class DynamicScheduleCardResponseModel {
}
