/*
 * Holds a feedback card: title, headings, deeplink, the option strings and the chosen value as a
 * string. options starts null, and nothing here ties selectedValue to an entry of options.
 */
package app.data.model.wellenia.Feedback;

import app.data.model.common.deeplink.DeeplinkModel;
import app.data.model.wellenia.CTAModel;
import java.util.ArrayList;

public class FeedbackModel {
    public String title;
    public CTAModel viewAll;
    public String heading;
    public String subHeading;
    public String selectedValue;
    public DeeplinkModel deeplink;
    public ArrayList<String> options;
}
