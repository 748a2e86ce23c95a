package app.data.model.wellenia.StaggeredText;

public class StaggeredTextBaseResponseModel {
}
