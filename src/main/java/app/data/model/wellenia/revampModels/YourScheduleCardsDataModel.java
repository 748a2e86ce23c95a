/*
 * Pairs a cardQuery string with an ItemYourScheduleCardResponseModel; both start null.
 */
package app.data.model.wellenia.revampModels;

import app.data.model.wellenia.CardResponseModel;

public class YourScheduleCardsDataModel {
    public String cardQuery;
    public ItemYourScheduleCardResponseModel cardData;
}
