/*
 * Maps a response whose "data" member is an array of recipients, each read for its name only; Gson
 * drops any other keys of each element.
 */
package app.data.model.notifications;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationRecipientsModel {

    @SerializedName("data")
    private List<Recipient> recipients;

    public List<Recipient> getRecipients() {
        return recipients;
    }

    public static class Recipient {

        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }
}
