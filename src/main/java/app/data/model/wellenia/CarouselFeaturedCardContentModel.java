/*
 * Plain holder for a card's content, with no logic: a Footer and a Tag group of display strings,
 * two link strings and a deeplink. Every field is public, mutable and null until set. Colors stay
 * unchecked strings.
 */
package app.data.model.wellenia;

import app.data.model.common.deeplink.DeeplinkModel;

public class CarouselFeaturedCardContentModel {
    public Footer footer;
    public String url;
    public String starUrl;
    public Tag tag;
    public DeeplinkModel deeplink;

    public static class Footer {
        public String heading;
        public String priceText;
        public String priceTextColor;
        public String strikeThroughPriceText;
        public String percentageText;
    }

    public static class Tag {
        public String heading;
        public String bgTriangleColor;
        public String color;
        public String bgColor;
    }
}
