/*
 * Holds headings, an image, an Integer progress that may be null, and one action.
 */
package app.data.model.wellenia.onboarding;

import app.data.model.wellenia.CTAModel;

public class OnboardingModel {
    public String heading;
    public String subHeading;
    public String imageUrl;
    public Integer progress;
    public CTAModel cta;
}
