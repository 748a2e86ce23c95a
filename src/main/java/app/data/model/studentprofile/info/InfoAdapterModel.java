/*
 * Holds one section of a profile info tab as Gson fills it, plus an expanded flag that the UI can
 * set itself.
 */
package app.data.model.studentprofile.info;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** One section of a profile-info tab. */
public class InfoAdapterModel {
    @SerializedName("sectionId")
    private int sectionId;
    @SerializedName("sectionName")
    private String sectionName;
    @SerializedName("sectionNameToShow")
    private String sectionNameToShow;
    /**
     * An int rather than a boolean; this class passes the number through as received.
     */
    @SerializedName("isValueEditable")
    private int isValueEditable;
    @SerializedName("subSections")
    private ArrayList<InfoItemModel> subSections;
    @SerializedName("sectionFooter")
    private SectionFooterData sectionFooter;
    /**
     * Has no SerializedName, but Gson still maps a non-transient field by its Java name, so a JSON
     * key "isExpended" would set it. Otherwise it starts false, and only setExpended changes it.
     */
    private boolean isExpended;

    public int getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getSectionNameToShow() {
        return sectionNameToShow;
    }

    /**
     * Lets a caller replace the label shown for the section after parsing, while sectionName keeps
     * the value that was sent.
     */
    public void setSectionNameToShow(String sectionNameToShow) {
        this.sectionNameToShow = sectionNameToShow;
    }

    public int getIsValueEditable() {
        return isValueEditable;
    }

    public ArrayList<InfoItemModel> getSubSections() {
        return subSections;
    }

    public SectionFooterData getSectionFooter() {
        return sectionFooter;
    }

    public boolean isExpended() {
        return isExpended;
    }

    public void setExpended(boolean expended) {
        isExpended = expended;
    }
}
