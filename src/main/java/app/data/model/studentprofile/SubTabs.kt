package app.data.model.studentprofile

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A sub-tab of a profile tab (e.g. the batch tests of the performance tab): its id, name and filters. */
class SubTabs(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("filters") val filters: ArrayList<SubTabFilter>?,
) : Parcelable {
    /**
     * Field order here must match createFromParcel: id, then name, then filters.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        // A null list is written as a -1 length, and createTypedArrayList then returns null, so
        // null filters survive.
        dest.writeTypedList(filters)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SubTabs> {
        override fun createFromParcel(source: Parcel) =
            SubTabs(source.readInt(), source.readString(), source.createTypedArrayList(SubTabFilter.CREATOR))

        override fun newArray(size: Int) = arrayOfNulls<SubTabs>(size)
    }
}
