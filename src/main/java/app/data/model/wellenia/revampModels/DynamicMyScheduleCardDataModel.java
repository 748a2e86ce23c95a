/*
 * Holds a heading, an Integer index and the list of schedule entries.
 */
package app.data.model.wellenia.revampModels;

import java.util.ArrayList;

public class DynamicMyScheduleCardDataModel {
    public String heading;
    public Integer index;
    public ArrayList<YourScheduleCardsDataModel> yourScheduleCards;
}
