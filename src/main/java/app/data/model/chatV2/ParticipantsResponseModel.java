/*
 * Gson fills a list of ChatUser entries found under participantsResponse, then participantList,
 * and the wrapper or the list may be null.
 */
package app.data.model.chatV2;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/** One page of a conversation's participants. */
public class ParticipantsResponseModel {

    @SerializedName("participantsResponse")
    public ParticipantsResponse participantsResponse;

    public static class ParticipantsResponse {
        @SerializedName("participantList")
        public ArrayList<ChatUser> participantList;
    }
}
