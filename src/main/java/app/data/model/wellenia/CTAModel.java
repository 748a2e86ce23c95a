/*
 * Describes a call to action: its text, text and background colors, an icon and a deeplink.
 */
package app.data.model.wellenia;

import app.data.model.common.deeplink.DeeplinkModel;

public class CTAModel {
    public String text;
    public String color;
    public String bgColor;
    public String icon;
    public DeeplinkModel deeplink;
}
