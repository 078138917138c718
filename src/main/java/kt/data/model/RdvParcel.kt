/*
 * A Parcelable with no state, open for subclassing. It writes one marker int, and reading it back
 * gives a new empty instance.
 */
package kt.data.model

import android.os.Parcel
import android.os.Parcelable

open class RdvParcel() :Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Only a presence marker is parcelled.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<RdvParcel> = object : Parcelable.Creator<RdvParcel> {
            override fun createFromParcel(parcel: Parcel): RdvParcel {
                // Reads the marker so that later reads from the same parcel start at the right
                // position.
                parcel.readInt()
                return RdvParcel()
            }
            override fun newArray(size: Int): Array<RdvParcel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
