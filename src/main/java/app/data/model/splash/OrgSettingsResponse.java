package app.data.model.splash;

import com.google.gson.annotations.SerializedName;

/** The org's settings, as the server sends them and the preferences cache them. */
public class OrgSettingsResponse {
    @SerializedName("data")
    private OrgSettings data;

    public OrgSettings getData() {
        return data;
    }

    public static class OrgSettings {
        @SerializedName("countryCode")
        private String countryCode;
        @SerializedName("defaultLanguage")
        private String defaultLanguage;

        public String getCountryCode() {
            return countryCode;
        }

        public String getDefaultLanguage() {
            return defaultLanguage;
        }

        @SerializedName("orgName")
        private String orgName;
        @SerializedName("isInternational")
        private Integer isInternational;

        public String getOrgName() {
            return orgName;
        }

        public Integer getIsInternational() {
            return isInternational;
        }
    }
}
