/*
 * Carries heading, title and description texts with their color strings, an image, a background
 * color, a cards list and two separate actions. Colors stay unparsed strings, and every field
 * starts null.
 */
package app.data.model.wellenia.revampModels;

import app.data.model.wellenia.CTAModel;
import app.data.model.wellenia.CardResponseModel;
import java.util.ArrayList;

public class DynamicCardCommonDataModel {
    public String heading;
    public String headingColor;
    public String title;
    public String description;
    public String descriptionColor;
    public String color;
    public String imageUrl;
    public String bgColor;
    public ArrayList<CardResponseModel> cards;
    public CTAModel viewAll;
    public CTAModel cta;
}
