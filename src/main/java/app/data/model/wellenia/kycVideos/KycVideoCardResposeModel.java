package app.data.model.wellenia.kycVideos;

public class KycVideoCardResposeModel {
}
