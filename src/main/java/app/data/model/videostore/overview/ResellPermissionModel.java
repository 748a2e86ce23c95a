/*
 * The public constructor builds this fixed value, which can be passed between Android components
 * through a Parcel. writeToParcel flattens key and then status. CREATOR rebuilds the object
 * through the protected Parcel constructor.
 */
package app.data.model.videostore.overview;

import android.os.Parcel;
import android.os.Parcelable;

/** One permission that a course's owner shares with resellers: its key and whether it is given (1) or not (0). */
public class ResellPermissionModel implements Parcelable {

    private final String key;
    private final int status;

    public ResellPermissionModel(String key, int status) {
        this.key = key;
        this.status = status;
    }

    /**
     * This reads in the same order writeToParcel writes: the string, then the int. Changing one
     * order without the other would mix up the values.
     */
    protected ResellPermissionModel(Parcel in) {
        key = in.readString();
        status = in.readInt();
    }

    public String getKey() {
        return key;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    public static final Creator<ResellPermissionModel> CREATOR = new Creator<ResellPermissionModel>() {
        @Override
        public ResellPermissionModel createFromParcel(Parcel in) {
            return new ResellPermissionModel(in);
        }

        @Override
        public ResellPermissionModel[] newArray(int size) {
            return new ResellPermissionModel[size];
        }
    };
}
