/*
 * Holds one assignment's name, numeric status and deeplink as Gson reads them; status is a
 * primitive int, so a missing key reads as 0.
 */
package app.data.model.studentprofile.Assignment;

import com.google.gson.annotations.SerializedName;

public class AssignmentModel {
    @SerializedName("name")
    private String name;
    @SerializedName("status")
    private int status;
    @SerializedName("deeplink")
    private String deeplink;

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getDeeplink() {
        return deeplink;
    }
}
