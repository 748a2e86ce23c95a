package app.data.model.wellenia.Info;

public class InfoBaseResponseModel {
}
