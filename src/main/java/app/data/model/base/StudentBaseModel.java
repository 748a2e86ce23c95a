package app.data.model.base;

public class StudentBaseModel {
}
