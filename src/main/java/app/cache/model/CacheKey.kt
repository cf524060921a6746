/*
 * Makes a memory-cache key parcelable by writing the key string, then the extras count, then each
 * extras entry as a key string followed by its value string; reading back is left to CREATOR.
 */
package app.cache.model

import android.os.Parcel
import android.os.Parcelable
import app.cache.model.RichMediaItem

/**
 * Memory cache key: a string key plus extra string parameters.
 */
data class CacheKey(
    val key: String,
    val extras: Map<String, String>,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        // The count comes before the entries so a reader knows how many string pairs follow, and
        // an empty map writes 0 with nothing after it.
        parcel.writeInt(extras.size)
        extras.forEach { (entryKey, entryValue) ->
            parcel.writeString(entryKey)
            parcel.writeString(entryValue)
        }
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "Key(key=$key, extras=$extras)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CacheKey> =
            RichMediaItem(21)
    }
}
