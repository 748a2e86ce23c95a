/*
 * Holds a titled card list and a view-all action; cards starts null, not empty.
 */
package app.data.model.wellenia.inlineVideo;

import app.data.model.wellenia.CTAModel;
import app.data.model.wellenia.CardResponseModel;
import java.util.ArrayList;

public class InlineVideoModel {
    public String title;
    public CTAModel viewAll;
    public ArrayList<CardResponseModel> cards;
}
