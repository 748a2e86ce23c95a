/*
 * Holds a titled card list and a view-all action; contents starts null, not empty.
 */
package app.data.model.wellenia.liveClasses;

import app.data.model.wellenia.CTAModel;
import app.data.model.wellenia.CardResponseModel;
import java.util.ArrayList;

public class LiveClassesModel {
    public String title;
    public CTAModel viewAll;
    public ArrayList<CardResponseModel> contents;
}
