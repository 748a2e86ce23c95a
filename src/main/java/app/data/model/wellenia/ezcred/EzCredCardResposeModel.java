package app.data.model.wellenia.ezcred;

public class EzCredCardResposeModel {
}
