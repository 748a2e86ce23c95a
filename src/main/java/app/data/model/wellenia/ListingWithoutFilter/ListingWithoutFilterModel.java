/*
 * Holds a titled card list and a view-all action; items starts null, not empty.
 */
package app.data.model.wellenia.ListingWithoutFilter;

import app.data.model.wellenia.CTAModel;
import app.data.model.wellenia.CardResponseModel;
import java.util.ArrayList;

public class ListingWithoutFilterModel {
    public String title;
    public CTAModel viewAll;
    public ArrayList<CardResponseModel> items;
}
