package app.data.model.bundlerecommendation;

public class CartResponseModel {
}
