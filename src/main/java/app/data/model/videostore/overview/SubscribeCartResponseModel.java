package app.data.model.videostore.overview;

import com.google.gson.annotations.SerializedName;

/** The confirmed purchase; the server may ask to show its message instead of the success screen. */
public class SubscribeCartResponseModel {

    /**
     * This is null when the reply has no "data" object.
     */
    @SerializedName("data")
    private SubscribeCartDataModel subscribeCartDataModel;

    public SubscribeCartDataModel getSubscribeCartDataModel() {
        return subscribeCartDataModel;
    }

    public static class SubscribeCartDataModel {
        /**
         * This flag is a string rather than a boolean, and it is null when the key is absent.
         */
        @SerializedName("showMessage")
        private String showMessage;
        @SerializedName("messageText")
        private String messageText;

        public String getShowMessage() {
            return showMessage;
        }

        public String getMessageText() {
            return messageText;
        }
    }
}
