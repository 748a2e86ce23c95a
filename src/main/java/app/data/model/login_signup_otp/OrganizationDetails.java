package app.data.model.login_signup_otp;

public class OrganizationDetails {
}
