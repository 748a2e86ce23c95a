/*
 * Gson reads a conversation id nested under conversationDetail into public fields, and either
 * level may be null.
 */
package app.data.model.chat;

import com.google.gson.annotations.SerializedName;

public class CreateConversationResponse {

    @SerializedName("conversationDetail")
    public ConversationDetail conversationDetail;

    public static class ConversationDetail {
        @SerializedName("conversationId")
        public String conversationId;
    }
}
