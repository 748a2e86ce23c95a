package app.data.model.wellenia.Fixed;

public class FixedBaseResponseModel {
}
