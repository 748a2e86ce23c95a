package app.data.model.wellenia.liveClasses;

public class LiveClassesMainResponseModel {
}
