/*
 * The fields have no SerializedName, so any Gson mapping uses their Java names.
 */
package app.data.model.tabs;

import app.data.model.wellenia.CTAModel;

public class CallHelpModel {
    public String heading;
    public String subHeading;
    public CTAModel cta;
}
