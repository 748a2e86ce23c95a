package app.data.model.login_signup_otp;

/** The organisation that the app belongs to. */
public class OrganizationDetails {

    private final String orgCode;
    private int isResourcesFeature;

    public OrganizationDetails(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public int getIsResourcesFeature() {
        return isResourcesFeature;
    }
}
