/*
 * Wraps an OnboardingModel with an Integer newPosition; both may be null.
 */
package app.data.model.wellenia.onboarding;

public class OnboardingProcessModel {
    public OnboardingModel data;
    public Integer newPosition;
}
