/*
 * Holds a featured card carousel. It keeps CarouselFeaturedCardContentModel entries in contents
 * instead of CardResponseModel cards.
 */
package app.data.model.wellenia.CarouselFeaturedCard;

import app.data.model.wellenia.CTAModel;
import app.data.model.wellenia.CarouselFeaturedCardContentModel;
import java.util.ArrayList;

public class CarouselFeaturedCardModel {
    public String title;
    public CTAModel viewAll;
    public ArrayList<CarouselFeaturedCardContentModel> contents;
}
