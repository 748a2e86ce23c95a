/*
 * Holds a titled card list and a view-all action; items starts null.
 */
package app.data.model.wellenia.TextList;

import app.data.model.wellenia.CTAModel;
import app.data.model.wellenia.CardResponseModel;
import java.util.ArrayList;

public class TextListModel {
    public String title;
    public CTAModel viewAll;
    public ArrayList<CardResponseModel> items;
}
