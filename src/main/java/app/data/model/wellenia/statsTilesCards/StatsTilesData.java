/*
 * Holds a heading with its color, a background color and the list of tile cards.
 */
package app.data.model.wellenia.statsTilesCards;

import app.data.model.wellenia.CardResponseModel;
import java.util.ArrayList;

public class StatsTilesData {
    public String heading;
    public String headingColor;
    public String bgColor;
    public ArrayList<CardResponseModel> statsTilesItem;
}
