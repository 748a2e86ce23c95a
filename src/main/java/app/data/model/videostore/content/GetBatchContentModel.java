/*
 * Reads a page of folder content from data.contentList into ContentBaseModel items.
 * getBatchContentModel is null without "data", and getContentList is null without "contentList",
 * so both need checks before use.
 */
package app.data.model.videostore.content;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBatchContentModel {

    @SerializedName("data")
    private BatchContentModel batchContentModel;

    public BatchContentModel getBatchContentModel() {
        return batchContentModel;
    }

    /** One page of a folder's content. */
    public static class BatchContentModel {

        @SerializedName("contentList")
        private List<ContentBaseModel> contentList;

        public List<ContentBaseModel> getContentList() {
            return contentList;
        }
    }
}
