/*
 * Rebuilds objects of many unrelated Parcelable types from a Parcel, choosing the type by an
 * integer classId fixed at construction. One instance per id acts as that type's
 * Parcelable.Creator. createFromParcel reads fields in exactly the order the type's writer put
 * them, and newArray returns a null-filled array of the same type. Ids 0 through 28 each map to
 * one type. Any other id, negative ones included, falls to the AppInfoTable branch in both
 * methods. ResultReceiver's CREATOR is one user, with id 0.
 */
package android.support.v4.os

import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.Rect
import android.media.MediaDescription
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat
import android.text.TextUtils

import coil.memory.MemoryCache.Key

import com.canhub.cropper.CropImage.ActivityResult
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView.CropCornerShape
import com.canhub.cropper.CropImageView.CropShape
import com.canhub.cropper.CropImageView.Guidelines
import com.canhub.cropper.CropImageView.RequestSizeOptions
import com.canhub.cropper.CropImageView.ScaleType
import com.facebook.AccessToken
import com.facebook.AuthenticationToken
import com.facebook.AuthenticationTokenClaims
import com.facebook.AuthenticationTokenHeader
import com.facebook.FacebookRequestError
import com.facebook.GraphRequest.ParcelableResourceWithMimeType
import com.facebook.Profile
import com.facebook.internal.Utility
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.DeviceAuthDialog.RequestState
import com.facebook.login.DeviceAuthMethodHandler
import com.facebook.login.GetTokenLoginMethodHandler
import com.facebook.login.InstagramAppLoginMethodHandler
import com.facebook.login.KatanaProxyLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.LoginClient.Request
import com.facebook.login.LoginClient.Result
import com.facebook.login.LoginMethodHandler
import com.facebook.login.WebViewLoginMethodHandler
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.drm.DrmInitData.SchemeData
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable

import io.grpc.NameResolver.Args.Builder

/**
 * classId never changes after construction, and both methods switch on it, so an id must name the
 * same type in createFromParcel and newArray.
 */
class ParcelableCreator(val classId: Int) : Parcelable.Creator<Any?> {

    /**
     * Returns Any?, so callers cast the result to the type their id stands for. Ids 0, 1, 3, 8 to
     * 11, 13 to 15, 17 to 20 and 22 to 28 hand the parcel to the type's own Parcel constructor.
     * The rest decode field by field here, and any change to read order or count desynchronises
     * every later read.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        return when (classId) {
            0 -> ResultReceiver(parcel)

            1 -> MediaItem(parcel)

            // Reads a framework MediaDescription and converts it to MediaDescriptionCompat. If the
            // framework creator yields null, the result is null.
            2 -> {
                val o1 = MediaDescription.CREATOR.createFromParcel(parcel)
                if (o1 == null) {
                    null
                } else {
                    // The builder's fields serve only as untyped slots for the description's
                    // values; each one is cast back to its real type when the compat object is
                    // built below.
                    val builder = Builder()
                    val description = o1 as MediaDescription
                    builder.overrideAuthority = description.mediaId
                    builder.defaultPort = description.title
                    builder.proxyDetector = description.subtitle
                    builder.syncContext = description.description
                    builder.serviceConfigParser = description.iconBitmap
                    builder.scheduledExecutorService = description.iconUri
                    var extras = description.extras
                    if (extras != null) {
                        // Extras are passed through MediaSessionCompat.unparcelWithClassLoader
                        // before any key is read from them.
                        extras = MediaSessionCompat.unparcelWithClassLoader(extras)
                    }
                    val parcelable = if (extras == null) {
                        null
                    } else {
                        // A URI stored in extras under MEDIA_URI is pulled out here; it is null
                        // when extras is null or the key is absent.
                        extras.getParcelable<android.net.Uri?>("android.support.v4.media.description.MEDIA_URI") as android.net.Uri?
                    }
                    var o: Any? = null
                    if (parcelable != null) {
                        // When extras hold both MEDIA_URI and NULL_BUNDLE_FLAG and nothing else
                        // (size 2), the bundle only carried the URI, so o stays null. Otherwise
                        // both marker keys are removed and the rest is kept. Example: {MEDIA_URI,
                        // NULL_BUNDLE_FLAG} gives null extras, and {MEDIA_URI, "k"} gives {"k"}.
                        if (extras!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                            && extras.size() == 2
                        ) {
                        } else {
                            extras.remove("android.support.v4.media.description.MEDIA_URI")
                            extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                            o = extras
                        }
                    } else {
                        o = extras
                    }
                    builder.channelLogger = o
                    // A URI found in extras takes precedence over the description's own mediaUri.
                    if (parcelable != null) {
                        builder.executor = parcelable
                    } else {
                        builder.executor = description.mediaUri
                    }
                    val compat = MediaDescriptionCompat(
                        builder.overrideAuthority as String?,
                        builder.defaultPort as CharSequence?,
                        builder.proxyDetector as CharSequence?,
                        builder.syncContext as CharSequence?,
                        builder.serviceConfigParser as Bitmap?,
                        builder.scheduledExecutorService as android.net.Uri?,
                        builder.channelLogger as Bundle?,
                        builder.executor as android.net.Uri?
                    )
                    // Keeps the framework object the compat description was built from.
                    compat.mDescriptionFwk = description
                    compat
                }
            }

            3 -> MediaMetadataCompat(parcel)

            // Reads the rating style as an int, then the rating value as a float, in that order.
            4 -> RatingCompat(parcel.readInt(), parcel.readFloat())

            // Layout is one key string, a count n, then n key/value string pairs; LinkedHashMap
            // keeps parcel order. Example: n = 2 reads four more strings. Any null string throws
            // through !!, and a negative n makes the LinkedHashMap constructor throw
            // IllegalArgumentException.
            5 -> {
                val s = parcel.readString()!!
                val int = parcel.readInt()
                val map = LinkedHashMap<String, String>(int)
                for (i in 0 until int) {
                    map[parcel.readString()!!] = parcel.readString()!!
                }
                Key(s, map)
            }

            // Reads two nullable URIs, a serialized Exception, a float array that must not be
            // null, two nullable Rects and two ints, in the constructor's parameter order.
            6 -> ActivityResult(
                parcel.readParcelable<android.net.Uri?>(android.net.Uri::class.java.getClassLoader()) as android.net.Uri?,
                parcel.readParcelable<android.net.Uri?>(android.net.Uri::class.java.getClassLoader()) as android.net.Uri?,
                parcel.readSerializable() as Exception?,
                parcel.createFloatArray()!!,
                parcel.readParcelable<Rect?>(Rect::class.java.getClassLoader()) as Rect?,
                parcel.readParcelable<Rect?>(Rect::class.java.getClassLoader()) as Rect?,
                parcel.readInt(),
                parcel.readInt()
            )

            7 -> {
                // Booleans are stored as ints: 0 is false, and any other value is true.
                val z: Boolean = parcel.readInt() != 0
                val z2: Boolean = parcel.readInt() != 0
                // Enums are stored by name; Enum.valueOf throws IllegalArgumentException for a
                // name the enum lacks, and !! throws on a null string.
                val valueOf: CropShape = CropShape.valueOf(parcel.readString()!!)
                val valueOf2: CropCornerShape = CropCornerShape.valueOf(parcel.readString()!!)
                val readFloat: Float = parcel.readFloat()
                val readFloat2: Float = parcel.readFloat()
                val readFloat3: Float = parcel.readFloat()
                val valueOf3: Guidelines = Guidelines.valueOf(parcel.readString()!!)
                val valueOf4: ScaleType = ScaleType.valueOf(parcel.readString()!!)
                val z3: Boolean = parcel.readInt() != 0
                val z4: Boolean = parcel.readInt() != 0
                val z5: Boolean = parcel.readInt() != 0
                val readInt: Int = parcel.readInt()
                val z6: Boolean = parcel.readInt() != 0
                val z7: Boolean = parcel.readInt() != 0
                val z8: Boolean = parcel.readInt() != 0
                val readInt2: Int = parcel.readInt()
                val readFloat4: Float = parcel.readFloat()
                val z9: Boolean = parcel.readInt() != 0
                val readInt3: Int = parcel.readInt()
                val readInt4: Int = parcel.readInt()
                val readFloat5: Float = parcel.readFloat()
                val readInt5: Int = parcel.readInt()
                val readFloat6: Float = parcel.readFloat()
                val readFloat7: Float = parcel.readFloat()
                val readFloat8: Float = parcel.readFloat()
                val readInt6: Int = parcel.readInt()
                val readInt7: Int = parcel.readInt()
                val readFloat9: Float = parcel.readFloat()
                val readInt8: Int = parcel.readInt()
                val readInt9: Int = parcel.readInt()
                val readInt10: Int = parcel.readInt()
                val readInt11: Int = parcel.readInt()
                val readInt12: Int = parcel.readInt()
                val readInt13: Int = parcel.readInt()
                val readInt14: Int = parcel.readInt()
                val readInt15: Int = parcel.readInt()
                // CharSequences are read with the platform's TextUtils creator, which is reused
                // for the second one further down.
                val creator3: Parcelable.Creator<CharSequence> = TextUtils.CHAR_SEQUENCE_CREATOR
                val charSequenceCreator = creator3.createFromParcel(parcel)
                val readInt16: Int = parcel.readInt()
                // A nullable Integer is a presence int followed by the value only when present.
                // Example: [1, 42] gives 42, while [0] gives null and consumes just one int.
                val valueOf5 =
                    if (parcel.readInt() == 0) null else Integer.valueOf(parcel.readInt())
                val parcelable3: android.net.Uri? =
                    parcel.readParcelable<android.net.Uri?>(CropImageOptions::class.java.getClassLoader())
                // The bitmap compress format is also stored by name.
                val valueOf6: CompressFormat = CompressFormat.valueOf(parcel.readString()!!)
                val readInt17: Int = parcel.readInt()
                val readInt18: Int = parcel.readInt()
                val readInt19: Int = parcel.readInt()
                val valueOf7: RequestSizeOptions = RequestSizeOptions.valueOf(parcel.readString()!!)
                val z10: Boolean = parcel.readInt() != 0
                val parcelable4: Rect? =
                    parcel.readParcelable<Rect?>(CropImageOptions::class.java.getClassLoader())
                val readInt20: Int = parcel.readInt()
                val z11: Boolean = parcel.readInt() != 0
                val z12: Boolean = parcel.readInt() != 0
                val z13: Boolean = parcel.readInt() != 0
                val readInt21: Int = parcel.readInt()
                val z14: Boolean = parcel.readInt() != 0
                val z15: Boolean = parcel.readInt() != 0
                val charSequenceCreator2 = creator3.createFromParcel(parcel)
                val readInt22: Int = parcel.readInt()
                val z16: Boolean = parcel.readInt() != 0
                val z17: Boolean = parcel.readInt() != 0
                val readString2: String? = parcel.readString()
                val createStringArrayList: ArrayList<String>? = parcel.createStringArrayList()
                val readFloat10: Float = parcel.readFloat()
                val readInt23: Int = parcel.readInt()
                val readString3: String? = parcel.readString()
                val readInt24: Int = parcel.readInt()
                val valueOf8 =
                    if (parcel.readInt() == 0) null else Integer.valueOf(parcel.readInt())
                val valueOf9 =
                    if (parcel.readInt() == 0) null else Integer.valueOf(parcel.readInt())
                val valueOf10 =
                    if (parcel.readInt() == 0) null else Integer.valueOf(parcel.readInt())
                val valueOf11 =
                    if (parcel.readInt() == 0) null else Integer.valueOf(parcel.readInt())
                // Arguments are positional, so this list must follow the constructor's parameter
                // order exactly as well as the read order above.
                CropImageOptions(
                    z,
                    z2,
                    valueOf,
                    valueOf2,
                    readFloat,
                    readFloat2,
                    readFloat3,
                    valueOf3,
                    valueOf4,
                    z3,
                    z4,
                    z5,
                    readInt,
                    z6,
                    z7,
                    z8,
                    readInt2,
                    readFloat4,
                    z9,
                    readInt3,
                    readInt4,
                    readFloat5,
                    readInt5,
                    readFloat6,
                    readFloat7,
                    readFloat8,
                    readInt6,
                    readInt7,
                    readFloat9,
                    readInt8,
                    readInt9,
                    readInt10,
                    readInt11,
                    readInt12,
                    readInt13,
                    readInt14,
                    readInt15,
                    charSequenceCreator,
                    readInt16,
                    valueOf5,
                    parcelable3,
                    valueOf6,
                    readInt17,
                    readInt18,
                    readInt19,
                    valueOf7,
                    z10,
                    parcelable4,
                    readInt20,
                    z11,
                    z12,
                    z13,
                    readInt21,
                    z14,
                    z15,
                    charSequenceCreator2,
                    readInt22,
                    z16,
                    z17,
                    readString2,
                    createStringArrayList,
                    readFloat10,
                    readInt23,
                    readString3,
                    readInt24,
                    valueOf8,
                    valueOf9,
                    valueOf10,
                    valueOf11
                )
            }

            8 -> AccessToken(parcel)

            9 -> AuthenticationToken(parcel)

            10 -> AuthenticationTokenClaims(parcel)

            11 -> AuthenticationTokenHeader(parcel)

            // Reads three ints and four nullable strings; the last three arguments are always
            // null, null and false, because they are not read from the parcel.
            12 -> FacebookRequestError(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                null,
                null,
                false
            )

            13 -> ParcelableResourceWithMimeType(parcel)

            14 -> Profile(parcel)

            15 -> CustomTabLoginMethodHandler(parcel)

            16 -> {
                // Fills a fresh RequestState from three strings and two longs, in field order.
                val state = RequestState()
                state.authorizationUri = parcel.readString()
                state.userCode = parcel.readString()
                state.requestCode = parcel.readString()
                state.interval = parcel.readLong()
                state.lastPoll = parcel.readLong()
                state
            }

            17 -> DeviceAuthMethodHandler(parcel)

            18 -> GetTokenLoginMethodHandler(parcel)

            19 -> InstagramAppLoginMethodHandler(parcel)

            20 -> KatanaProxyLoginMethodHandler(parcel)

            21 -> {
                val client = LoginClient()
                // Starts at -1 and is replaced by the stored index once the handlers are read.
                client.currentHandler = -1
                var readParcelableArray: Array<Parcelable?>? =
                    parcel.readParcelableArray(LoginMethodHandler::class.java.getClassLoader())
                // A missing handler array is treated as empty, so handlersToTry is never null.
                if (readParcelableArray == null) {
                    readParcelableArray = arrayOfNulls<Parcelable?>(0)
                }
                val arrayList: MutableList<LoginMethodHandler> = mutableListOf()
                val length: Int = readParcelableArray.size

                for (i1 in 0 until length) {
                    val parcelable: Parcelable? = readParcelableArray[i1]
                    // Entries that are null or not LoginMethodHandler are dropped, and each kept
                    // handler is pointed back at the new client. Example: [handlerA, null,
                    // handlerB] gives two handlers.
                    val handler = parcelable as? LoginMethodHandler
                    if (handler != null) {
                        handler.loginClient = client
                    }
                    if (handler != null) {
                        arrayList.add(handler)
                    }
                }

                val listToArray = arrayList.toTypedArray()

                client.handlersToTry = listToArray
                // The stored current-handler index is read only after the handler array, matching
                // the writer's order.
                client.currentHandler = parcel.readInt()
                client.pendingRequest = parcel.readParcelable<Request?>(
                    Request::class.java.getClassLoader()
                ) as Request?

                val mutableMap = Utility.readNonnullStringMapFromParcel(parcel)
                // Each string map is copied into a mutable map, and a null map stays null; logging
                // extras come before extra data.
                client.loggingExtras = mutableMap?.toMutableMap()

                val mutableMap2 = Utility.readNonnullStringMapFromParcel(parcel)
                client.extraData = mutableMap2?.toMutableMap()
                client
            }

            22 -> Request(parcel)

            23 -> Result(parcel)

            24 -> WebViewLoginMethodHandler(parcel)

            25 -> Format(parcel)

            26 -> DrmInitData(parcel)

            27 -> SchemeData(parcel)

            28 -> Metadata(parcel)

            else -> {
                // Reached by every id outside 0 to 28. The string is read before the int, but it
                // is passed to AppInfoTable second.
                val s = parcel.readString()!!
                val readInt25: Int = parcel.readInt()
                AppInfoTable(readInt25, s)
            }
        }
    }

    /**
     * Returns an array of the given size with every slot null, typed to the same class
     * createFromParcel builds for this id.
     */
    override fun newArray(size: Int): Array<Any?> {
        return when (classId) {
            0 -> arrayOfNulls<ResultReceiver?>(size) as Array<Any?>

            1 -> arrayOfNulls<MediaItem?>(size) as Array<Any?>

            2 -> arrayOfNulls<MediaDescriptionCompat?>(size) as Array<Any?>

            3 -> arrayOfNulls<MediaMetadataCompat?>(size) as Array<Any?>

            4 -> arrayOfNulls<RatingCompat?>(size) as Array<Any?>

            5 -> arrayOfNulls<Key?>(size) as Array<Any?>

            6 -> arrayOfNulls<ActivityResult?>(size) as Array<Any?>

            7 -> arrayOfNulls<CropImageOptions?>(size) as Array<Any?>

            8 -> arrayOfNulls<AccessToken?>(size) as Array<Any?>

            9 -> arrayOfNulls<AuthenticationToken?>(size) as Array<Any?>

            10 -> arrayOfNulls<AuthenticationTokenClaims?>(size) as Array<Any?>

            11 -> arrayOfNulls<AuthenticationTokenHeader?>(size) as Array<Any?>

            12 -> arrayOfNulls<FacebookRequestError?>(size) as Array<Any?>

            13 -> arrayOfNulls<ParcelableResourceWithMimeType?>(size) as Array<Any?>

            14 -> arrayOfNulls<Profile?>(size) as Array<Any?>

            15 -> arrayOfNulls<CustomTabLoginMethodHandler?>(size) as Array<Any?>

            16 -> arrayOfNulls<RequestState?>(size) as Array<Any?>

            17 -> arrayOfNulls<DeviceAuthMethodHandler?>(size) as Array<Any?>

            18 -> arrayOfNulls<GetTokenLoginMethodHandler?>(size) as Array<Any?>

            19 -> arrayOfNulls<InstagramAppLoginMethodHandler?>(size) as Array<Any?>

            20 -> arrayOfNulls<KatanaProxyLoginMethodHandler?>(size) as Array<Any?>

            21 -> arrayOfNulls<LoginClient?>(size) as Array<Any?>

            22 -> arrayOfNulls<Request?>(size) as Array<Any?>

            23 -> arrayOfNulls<Result?>(size) as Array<Any?>

            24 -> arrayOfNulls<WebViewLoginMethodHandler?>(size) as Array<Any?>

            25 -> arrayOfNulls<Format?>(size) as Array<Any?>

            26 -> arrayOfNulls<DrmInitData?>(size) as Array<Any?>

            27 -> arrayOfNulls<SchemeData?>(size) as Array<Any?>

            28 -> arrayOfNulls<Metadata?>(size) as Array<Any?>

            else -> arrayOfNulls<AppInfoTable?>(size) as Array<Any?>

        }
    }
}
