package app.data.model.wellenia.FocusContent;

public class FocusContentBaseResponseModel {
}
