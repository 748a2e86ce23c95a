/*
 * Holds a titled card list and a view-all action; cards starts null.
 */
package app.data.model.wellenia.gamesListing;

import app.data.model.wellenia.CTAModel;
import app.data.model.wellenia.CardResponseModel;
import java.util.ArrayList;

public class GamesModel {
    public String title;
    public CTAModel viewAll;
    public ArrayList<CardResponseModel> cards;
}
