/*
 * Holds a titled list of CarouselFeaturedCardContentModel entries and a view-all action; contents
 * starts null, not empty.
 */
package app.data.model.wellenia.CourseListingCard;

import app.data.model.wellenia.CTAModel;
import app.data.model.wellenia.CarouselFeaturedCardContentModel;
import java.util.ArrayList;

public class CourseListingCardModel {
    public String title;
    public CTAModel viewAll;
    public ArrayList<CarouselFeaturedCardContentModel> contents;
}
