package app.data.model.wellenia.safetynet;

public class SafetyNetBaseResponseModel {
}
