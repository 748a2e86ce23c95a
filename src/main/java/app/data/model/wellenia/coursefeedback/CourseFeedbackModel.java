/*
 * Holds a feedback card with headings, an image and two actions. selectedValue is a primitive
 * boolean, so it starts false and can never be null.
 */
package app.data.model.wellenia.coursefeedback;

import app.data.model.wellenia.CTAModel;

public class CourseFeedbackModel {
    public String title;
    public CTAModel viewAll;
    public String heading;
    public String subHeading;
    public String heading1;
    public String imageUrl;
    public CTAModel cta;
    public boolean selectedValue;
}
