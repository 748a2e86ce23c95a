/*
 * Holds action carousel content: a title, a view-all call to action and a list of cards.
 */
package app.data.model.wellenia.ActionCarousel;

import app.data.model.wellenia.CTAModel;
import app.data.model.wellenia.CardResponseModel;
import java.util.ArrayList;

public class ActionCarouselModel {
    public String title;
    public CTAModel viewAll;
    public ArrayList<CardResponseModel> cards;
}
