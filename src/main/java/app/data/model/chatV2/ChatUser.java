package app.data.model.chatV2;

import com.google.gson.annotations.SerializedName;

/** A participant of a conversation, and whether they may reply. */
public class ChatUser {

    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    /**
     * An int flag, so a missing canReply key reads as 0.
     */
    @SerializedName("canReply")
    public int canReply;
}
