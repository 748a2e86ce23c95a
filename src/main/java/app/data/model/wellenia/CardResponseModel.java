/*
 * Describes one card, and the carousel models reuse it. It holds text fields with their colors and
 * icon, an image URL, tags, a deeplink, a call to action and emblems. Its fields are public and
 * carry no annotations, so JSON keys must match the field names.
 */
package app.data.model.wellenia;

import app.data.model.common.deeplink.DeeplinkModel;
import java.util.ArrayList;

public class CardResponseModel {
    public CTAModel viewAll;
    public String title;
    public String heading;
    public String headingColor;
    public String subHeading;
    public String description;
    public String descriptionColor;
    public String descriptionIcon;
    public String imageUrl;
    public DeeplinkModel deeplink;
    public ArrayList<String> tagsArray;
    public CTAModel cta;
    public EmblemModel emblem;
    /**
     * emblem and emblem1 to emblem5 are separate fields. Each one stays null when its key is
     * missing.
     */
    public EmblemModel emblem1;
    public EmblemModel emblem2;
    public EmblemModel emblem3;
    public EmblemModel emblem4;
    public EmblemModel emblem5;
}
