/*
 * Holds a card with a header flag, headings, an image, one emblem, an Integer type, a list of
 * cards and two separate actions. showHeader and type are boxed, so either may be null.
 */
package app.data.model.wellenia.kycVideos;

import app.data.model.wellenia.CTAModel;
import app.data.model.wellenia.CardResponseModel;
import app.data.model.wellenia.EmblemModel;
import java.util.ArrayList;

public class KycVideoModel {
    public String title;
    public CTAModel viewAll;
    public Integer showHeader;
    public String heading;
    public String subHeading;
    public String imageUrl;
    public EmblemModel emblem1;
    public Integer type;
    public ArrayList<CardResponseModel> contents;
    public CTAModel cta;
}
