package app.data.model.wellenia.TextList;

public class TextListBaseResponseModel {
}
