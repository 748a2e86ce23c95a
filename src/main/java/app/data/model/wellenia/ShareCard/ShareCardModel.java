/*
 * Holds a share card's title, headings, background image, view-all action and two separate
 * emblems; every field starts null.
 */
package app.data.model.wellenia.ShareCard;

import app.data.model.wellenia.CTAModel;
import app.data.model.wellenia.EmblemModel;

public class ShareCardModel {
    public String title;
    public CTAModel viewAll;
    public String heading;
    public String subHeading;
    public String bgImageUrl;
    public EmblemModel emblem1;
    public EmblemModel emblem2;
}
