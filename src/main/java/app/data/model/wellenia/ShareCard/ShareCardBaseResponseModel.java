package app.data.model.wellenia.ShareCard;

public class ShareCardBaseResponseModel {
}
