package app.data.model.studentprofile

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A filter that a profile tab offers, named by key (dateRange, testType, batchIdColl, courses). */
class SubTabFilter(@SerializedName("key") val key: String?) : Parcelable {
    /**
     * writeString accepts null and readString returns it, so a null key survives the parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(key)

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SubTabFilter> {
        override fun createFromParcel(source: Parcel) = SubTabFilter(source.readString())

        override fun newArray(size: Int) = arrayOfNulls<SubTabFilter>(size)
    }
}
