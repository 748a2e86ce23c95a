/*
 * Makes a tab's category number and its optional list of SubTabFilter into a Parcelable.
 */
package app.data.model.studentprofile

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A tab of the student profile: its category id and the filters it offers. */
class Tab(
    @SerializedName("tabCategory") val tabCategory: Int,
    @SerializedName("filters") val filters: ArrayList<SubTabFilter>?,
) : Parcelable {
    /**
     * createFromParcel reads in this same order, int then list. writeTypedList writes -1 for a
     * null list, and createTypedArrayList turns that back into null, so null filters stay null
     * instead of becoming empty.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(tabCategory)
        dest.writeTypedList(filters)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Tab> {
        override fun createFromParcel(source: Parcel) =
            Tab(source.readInt(), source.createTypedArrayList(SubTabFilter.CREATOR))

        override fun newArray(size: Int) = arrayOfNulls<Tab>(size)
    }
}
