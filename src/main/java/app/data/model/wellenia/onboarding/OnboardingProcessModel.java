package app.data.model.wellenia.onboarding;

public class OnboardingProcessModel {
}
