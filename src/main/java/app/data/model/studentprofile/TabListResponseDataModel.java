package app.data.model.studentprofile;

public class TabListResponseDataModel<T> {
}
