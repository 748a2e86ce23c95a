/*
 * Wraps the landing-screen payload that Gson reads from "data"; getData returns null when that key
 * is absent.
 */
package app.data.model.notifications.landing;

import com.google.gson.annotations.SerializedName;

public class LandingScreenBaseResponseModel {

    @SerializedName("data")
    private LandingScreenResponseModel data;

    public LandingScreenResponseModel getData() {
        return data;
    }
}
