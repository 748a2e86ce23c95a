/*
 * Holds a card's title, headings, image and one call-to-action.
 */
package app.data.model.wellenia.Info;

import app.data.model.wellenia.CTAModel;

public class InfoTwoModel {
    public String title;
    public String heading;
    public String subHeading;
    public String imageUrl;
    public CTAModel cta;
}
