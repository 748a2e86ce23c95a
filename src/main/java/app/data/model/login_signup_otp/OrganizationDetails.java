/*
 * Holds an organisation code, name, international flag and resource flag, with three constructors
 * that chain into one another and getters only.
 */
package app.data.model.login_signup_otp;

/** The organisation that the app belongs to. */
public class OrganizationDetails {

    private final String orgCode;
    private final String orgName;
    private final Integer isInternational;
    /**
     * This is the only non-final field, because only the four-argument constructor sets it. Every
     * other constructor leaves it at 0.
     */
    private int isResourcesFeature;

    public OrganizationDetails(String orgCode) {
        // The one-argument form leaves orgName and isInternational null.
        this(orgCode, null, null);
    }

    public OrganizationDetails(String orgCode, String orgName, Integer isInternational) {
        this.orgCode = orgCode;
        this.orgName = orgName;
        this.isInternational = isInternational;
    }

    public OrganizationDetails(String orgCode, String orgName, Integer isInternational, int isResourcesFeature) {
        this(orgCode, orgName, isInternational);
        this.isResourcesFeature = isResourcesFeature;
    }

    /**
     * This returns a boxed Integer that is null after the one-argument constructor, and unboxing
     * it then throws NullPointerException.
     */
    public Integer getIsInternational() {
        return isInternational;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public int getIsResourcesFeature() {
        return isResourcesFeature;
    }
}
