/*
 * Holds a name, a mobile number and an e-mail. Gson reads it through @SerializedName, and Android
 * passes it between components as a Parcelable. writeToParcel and the Parcel constructor must keep
 * the same order, name then mobile then email, because a Parcel is read back by position.
 */
package app.data.model.contact;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** A contact picked from the device: name, mobile number and e-mail. */
public class ContactModel implements Parcelable {

    @SerializedName("name")
    private String name;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("email")
    private String email;

    public ContactModel(String name, String mobile, String email) {
        this.name = name;
        this.mobile = mobile;
        this.email = email;
    }

    /**
     * This reads in the order writeToParcel wrote. Swapping two reads would, for example, put the
     * mobile number into name without any error.
     */
    protected ContactModel(Parcel in) {
        name = in.readString();
        mobile = in.readString();
        email = in.readString();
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(email);
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android finds CREATOR by name to rebuild instances, so it must stay public, static, final
     * and named CREATOR.
     */
    public static final Creator<ContactModel> CREATOR = new Creator<ContactModel>() {
        @Override
        public ContactModel createFromParcel(Parcel in) {
            return new ContactModel(in);
        }

        @Override
        public ContactModel[] newArray(int size) {
            // This returns an array of the requested size with every slot null.
            return new ContactModel[size];
        }
    };
}
