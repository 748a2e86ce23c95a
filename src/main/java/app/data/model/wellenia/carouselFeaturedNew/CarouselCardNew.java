/*
 * Holds a titled card list and a view-all action; cards starts null, not empty.
 */
package app.data.model.wellenia.carouselFeaturedNew;

import app.data.model.wellenia.CTAModel;
import app.data.model.wellenia.CardResponseModel;
import java.util.ArrayList;

public class CarouselCardNew {
    public String title;
    public CTAModel viewAll;
    public ArrayList<CardResponseModel> cards;
}
