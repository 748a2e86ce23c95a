package app.data.model.chat;

public class CreateConversationResponse {
}
