package app.data.model.common.SurveyMonkey;

public class SurveyMonkeyHash {
}
