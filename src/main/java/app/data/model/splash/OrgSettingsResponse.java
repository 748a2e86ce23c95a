/*
 * Holds the org-wide settings that Gson reads from the "data" member of a response. The yes/no
 * settings are boxed Integers rather than booleans, so one the server leaves out reads as null.
 * Callers must tell null apart from 0 before unboxing, because comparing a null Integer with an
 * int literal throws NullPointerException. Strings such as countryCode and timeFormat are passed
 * through as sent, and nothing here parses or checks them.
 */
package app.data.model.splash;

import com.google.gson.annotations.SerializedName;

/** The org's settings, as the server sends them and the preferences cache them. */
public class OrgSettingsResponse {
    /**
     * Null when the body has no "data" member.
     */
    @SerializedName("data")
    private OrgSettings data;

    public OrgSettings getData() {
        return data;
    }

    /**
     * Gson fills every field by reflection, so the class needs no setters; each getter returns the
     * raw value it read.
     */
    public static class OrgSettings {
        @SerializedName("countryCode")
        private String countryCode;
        @SerializedName("defaultLanguage")
        private String defaultLanguage;
        @SerializedName("countryISO")
        private String countryISO;
        /**
         * Integer, not int: an absent key yields null rather than 0.
         */
        @SerializedName("isEmailRequired")
        private Integer isEmailRequired;
        @SerializedName("isParentLoginAvailable")
        private Integer isParentLoginAvailable;
        @SerializedName("isRetryViaCallEnabled")
        private Integer isRetryViaCallEnabled;
        @SerializedName("isMobileVerificationRequired")
        private Integer isMobileVerificationRequired;
        /**
         * Kept as the raw string; this class does no date or time parsing.
         */
        @SerializedName("dateTimeStamp")
        private String dateTimeStamp;
        @SerializedName("timeFormat")
        private String timeFormat;
        @SerializedName("orgName")
        private String orgName;
        @SerializedName("isInternational")
        private Integer isInternational;
        @SerializedName("isResourcesFeature")
        private Integer isResourcesFeature;

        public String getOrgName() {
            return orgName;
        }

        public Integer getIsInternational() {
            return isInternational;
        }

        public Integer getIsResourcesFeature() {
            return isResourcesFeature;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getDefaultLanguage() {
            return defaultLanguage;
        }

        public String getCountryISO() {
            return countryISO;
        }

        public Integer getIsEmailRequired() {
            return isEmailRequired;
        }

        public Integer getIsParentLoginAvailable() {
            return isParentLoginAvailable;
        }

        public Integer getIsRetryViaCallEnabled() {
            return isRetryViaCallEnabled;
        }

        public Integer getIsMobileVerificationRequired() {
            return isMobileVerificationRequired;
        }

        public String getDateTimeStamp() {
            return dateTimeStamp;
        }

        public String getTimeFormat() {
            return timeFormat;
        }
    }
}
