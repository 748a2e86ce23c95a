/*
 * Holds a titled list of cards and a view-all action; images starts null, not empty.
 */
package app.data.model.wellenia.ContentCarousel;

import app.data.model.wellenia.CTAModel;
import app.data.model.wellenia.CardResponseModel;
import java.util.ArrayList;

public class ContentCarouselModel {
    public String title;
    public CTAModel viewAll;
    public ArrayList<CardResponseModel> images;
}
