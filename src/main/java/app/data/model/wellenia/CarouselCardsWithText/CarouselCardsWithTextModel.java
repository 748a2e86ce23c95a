/*
 * Adds a heading and a description to a carousel's title, view-all call to action and cards.
 */
package app.data.model.wellenia.CarouselCardsWithText;

import app.data.model.wellenia.CTAModel;
import app.data.model.wellenia.CardResponseModel;
import java.util.ArrayList;

public class CarouselCardsWithTextModel {
    public String title;
    public CTAModel viewAll;
    public String heading;
    public String description;
    public ArrayList<CardResponseModel> cards;
}
