package app.data.model.bundlerecommendation;

/** The signed payload that the payment gateway is opened with. */
public class SignedPayloadData {
}
