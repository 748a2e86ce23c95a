package app.data.model.wellenia.EmptyResource;

public class EmptyResourceBaseResponseModel {
}
