package app.data.model.studentprofile;

public class TabsResponseModel {
}
