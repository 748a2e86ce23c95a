package app.data.model.wellenia.StatsCard;

public class StatsCardBaseResponseModel {
}
