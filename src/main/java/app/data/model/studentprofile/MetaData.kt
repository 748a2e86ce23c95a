/*
 * Makes a nullable user id and name into a Parcelable, so the pair can be written into a Parcel
 * and rebuilt from one.
 */
package app.data.model.studentprofile

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** Whose profile is shown. */
class MetaData(
    @SerializedName("userId") val userId: Int?,
    @SerializedName("name") val name: String?,
) : Parcelable {
    /**
     * writeValue, unlike writeInt, stores a type tag, so a null userId survives the round trip;
     * createFromParcel must read userId first and name second.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(userId)
        dest.writeString(name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MetaData> {
        override fun createFromParcel(source: Parcel) =
            MetaData(source.readValue(Int::class.java.classLoader) as Int?, source.readString())

        override fun newArray(size: Int) = arrayOfNulls<MetaData>(size)
    }
}
