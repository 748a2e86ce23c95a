/*
 * Holds a focus card's headings, type string, background image and deeplink; every field starts
 * null.
 */
package app.data.model.wellenia.FocusContent;

import app.data.model.common.deeplink.DeeplinkModel;

public class FocusContentModel {
    public String heading;
    public String subHeading;
    public String type;
    public String bgImageUrl;
    public String title;
    public DeeplinkModel deeplink;
}
