/*
 * Turns a verify or register answer, already parsed into a Gson JsonObject, into login objects.
 * Every static parser goes through data(), so a null response, or a "data" member that is missing
 * or is not an object, makes the parser return null. parseUserDetailsV2 reads the user first to
 * learn its role type. It then maps the whole data object into the matching subclass, so the
 * role's own id field gets filled.
 */
package app.data.model.login_signup_otp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import app.utils.AppConstants;

/**
 * A logged-in user as the verify and register answers give it: {"data": {"token", "user", "countries",
 * and the role's own id}}. parseUserDetailsV2 returns the subclass of the user's role.
 */
public class UserLoginDetails {
    @SerializedName("token")
    private String token;
    @SerializedName("user")
    private User user;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    public static class User implements java.io.Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("type")
        private int type;
        @SerializedName("exists")
        private int exists;
        /**
         * Boxed, unlike id, type and exists, so an absent "signedUp" reads as null rather than 0.
         */
        @SerializedName("signedUp")
        private Integer signedUp;
        @SerializedName("name")
        private String name;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("email")
        private String email;
        @SerializedName("imageUrl")
        private String imageUrl;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getExists() {
            return exists;
        }

        public Integer getSignedUp() {
            return signedUp;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    /**
     * A JSON null, array or primitive under "data" fails isJsonObject, so all three give null
     * here.
     */
    private static JsonObject data(JsonObject response) {
        JsonElement data = response == null ? null : response.get("data");
        return data != null && data.isJsonObject() ? data.getAsJsonObject() : null;
    }

    public static User parseUser(JsonObject response) {
        JsonObject data = data(response);
        return data == null || !data.has("user") ? null : new Gson().fromJson(data.get("user"), User.class);
    }

    /**
     * getAsJsonArray casts the member, so a "countries" value that is not an array throws
     * ClassCastException.
     */
    public static JsonArray parseCountryList(JsonObject response) {
        JsonObject data = data(response);
        return data != null && data.has("countries") ? data.getAsJsonArray("countries") : null;
    }

    public static UserLoginDetails parseUserDetailsV2(JsonObject response) {
        JsonObject data = data(response);
        User user = parseUser(response);
        if (data == null || user == null) return null;
        Class<? extends UserLoginDetails> type = UserLoginDetails.class;
        // A type that matches none of the three roles keeps the base class, so only token and user
        // are filled.
        if (user.type == AppConstants.ROLE_TYPE.TUTOR.getValue()) type = TutorLoginDetails.class;
        else if (user.type == AppConstants.ROLE_TYPE.STUDENT.getValue()) type = StudentLoginDetails.class;
        else if (user.type == AppConstants.ROLE_TYPE.PARENT.getValue()) type = ParentLoginDetails.class;
        // Maps all of data, not just "user", so token, user and the role's id come from one pass;
        // "countries" has no field here and is dropped.
        return new Gson().fromJson(data, type);
    }
}
