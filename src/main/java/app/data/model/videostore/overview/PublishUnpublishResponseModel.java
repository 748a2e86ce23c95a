package app.data.model.videostore.overview;

import com.google.gson.annotations.SerializedName;

/** The course's new status; when the server sends a publish model, the screen stays and may show its modal. */
public class PublishUnpublishResponseModel {

    @SerializedName("message")
    private String message;

    /**
     * The JSON key is "data"; this is null when the reply lacks it, so test it before calling
     * isOpenModal.
     */
    @SerializedName("data")
    private PublishUnpublishModel publishUnpublishModel;

    public String getMessage() {
        return message;
    }

    public PublishUnpublishModel getPublishUnpublishModel() {
        return publishUnpublishModel;
    }

    public static class PublishUnpublishModel {
        @SerializedName("isOpenModal")
        private boolean isOpenModal;

        public boolean isOpenModal() {
            return isOpenModal;
        }
    }
}
