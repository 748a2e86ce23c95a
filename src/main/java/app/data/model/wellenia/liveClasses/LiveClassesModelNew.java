/*
 * Holds a headed card list under liveClasses, with no actions attached.
 */
package app.data.model.wellenia.liveClasses;

import app.data.model.wellenia.CardResponseModel;
import java.util.ArrayList;

public class LiveClassesModelNew {
    public String heading;
    public String subHeading;
    public ArrayList<CardResponseModel> liveClasses;
}
