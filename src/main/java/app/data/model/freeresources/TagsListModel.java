package app.data.model.freeresources;

public class TagsListModel {
}
