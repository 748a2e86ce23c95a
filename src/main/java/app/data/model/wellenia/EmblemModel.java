/*
 * Holds an emblem's text, colors, icon, value and deeplink. epoch1 and isTextStrike are boxed, so
 * null means unset rather than 0 or false.
 */
package app.data.model.wellenia;

import app.data.model.common.deeplink.DeeplinkModel;

public class EmblemModel {
    public String text;
    public String color;
    public String icon;
    public String value;
    public String bgColor;
    public DeeplinkModel deeplink;
    public Long epoch1;
    public Boolean isTextStrike;
}
