/*
 * Wraps an Integer status with a Data holding a title, a subtitle and a boxed Long startTime.
 */
package app.data.model.wellenia.revampModels;

public class ItemYourScheduleCardResponseModel {
    public Integer responseStatus;
    public Data data;

    public static class Data {
        public String title;
        public String subTitle;
        public Long startTime;
    }
}
