package app.data.model.notifications;

public class NotificationRecipientsModel {
}
