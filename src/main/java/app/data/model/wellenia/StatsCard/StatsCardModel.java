/*
 * Holds a titled, headed list of cards, without a view-all action.
 */
package app.data.model.wellenia.StatsCard;

import app.data.model.wellenia.CardResponseModel;
import java.util.ArrayList;

public class StatsCardModel {
    public String title;
    public String heading;
    public ArrayList<CardResponseModel> items;
}
