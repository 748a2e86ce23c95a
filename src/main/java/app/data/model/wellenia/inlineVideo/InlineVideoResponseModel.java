package app.data.model.wellenia.inlineVideo;

public class InlineVideoResponseModel {
}
