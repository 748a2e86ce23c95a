package app.data.model.base;

public class NameIdModel {
}
