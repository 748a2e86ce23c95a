/*
 * Holds a card's headings, image and one call-to-action.
 */
package app.data.model.wellenia.ezcred;

import app.data.model.wellenia.CTAModel;

public class EzCredCardModel {
    public String heading;
    public String subHeading;
    public String imageUrl;
    public CTAModel cta;
}
