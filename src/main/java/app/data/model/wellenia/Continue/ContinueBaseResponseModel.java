package app.data.model.wellenia.Continue;

public class ContinueBaseResponseModel {
}
