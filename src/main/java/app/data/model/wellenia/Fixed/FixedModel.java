package app.data.model.wellenia.Fixed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import app.data.model.wellenia.EmblemModel;

/** The fixed footer card: heading, image, background and an emblem that links on. Travels in arguments as its JSON. */
public class FixedModel implements Parcelable {
    public String heading;
    public String imageUrl;
    public String bgColor;
    public EmblemModel emblem;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object is written as one JSON string, so the emblem needs no Parcelable of its
        // own.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<FixedModel> CREATOR = new Creator<FixedModel>() {
        @Override
        public FixedModel createFromParcel(Parcel in) {
            // This must read exactly the one string that writeToParcel wrote.
            return new Gson().fromJson(in.readString(), FixedModel.class);
        }

        @Override
        public FixedModel[] newArray(int size) {
            return new FixedModel[size];
        }
    };
}
