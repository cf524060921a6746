/*
 * Gathers many unrelated callbacks and helpers in one class, EmptyNetworkObserver, which
 * implements several interfaces at once. An integer classId, fixed at construction, picks the
 * branch taken in selectModule and in the no-argument zza(). The companion holds preset instances
 * and stateless helpers: a caps-mode mapping, the Facebook error-code setup and its JSON parser,
 * crash-report sending, and a language sort. The instance methods give constant answers, handle
 * the profile request result, compare module versions, and lazily create shared singletons.
 */
package coil.network

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.util.Log

import androidx.compose.runtime.`ComposerKt$$ExternalSyntheticLambda1`
import androidx.media3.extractor.Ac4Util
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper

import co.syrono.keyboard.predictionengine.PredictionManager

import coil.util.DrawableUtils

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation.KeyframesWrapper
import com.airbnb.lottie.value.Keyframe
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.ime.editor.InputAttributes.CapsMode
import com.facebook.AccessTokenManager.RefreshTokenInfo
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.Profile
import com.facebook.ProfileManager
import com.facebook.internal.FacebookRequestErrorClassification
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import com.facebook.internal.`Utility$$ExternalSyntheticLambda3`
import com.facebook.internal.Utility.GraphMeRequestWithCacheCallback
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.anrreport.`ANRHandler$$ExternalSyntheticLambda1`
import com.google.android.datatransport.runtime.time.Clock
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.IVersions
import com.google.android.gms.internal.measurement.zzoy
import com.google.android.gms.internal.measurement.zzpe
import com.google.android.gms.internal.measurement.zzpt
import com.google.android.gms.internal.measurement.zzqr
import com.google.android.gms.internal.measurement.zzrd
import com.google.android.gms.measurement.internal.zzak
import com.google.android.gms.measurement.internal.zzbn
import com.google.android.gms.measurement.internal.zzfx
import com.google.firebase.auth.zzi
import com.google.firebase.firestore.core.Query

import dev.patrickgold.jetpref.datastore.model.CustomPreferenceData

import java.io.File

import org.json.JSONArray
import org.json.JSONObject

import unnamed.load

/**
 * classId is the only per-instance state, and only selectModule and zza() read it; every other
 * member behaves the same for each instance.
 */
class EmptyNetworkObserver(@JvmField val classId: Int) : NetworkObserver, KeyframesWrapper<Any?>, RefreshTokenInfo, GraphMeRequestWithCacheCallback, Clock, VersionPolicy, zzak, zzbn {

    /**
     * In zza(), ids 25 to 28 each have their own branch, while 24 and 29 fall to the else branch.
     * In selectModule, all six presets take the general branch, because only 22 is handled apart.
     */
    companion object {
        @JvmField
        val moduleSelector = EmptyNetworkObserver(24)

        @JvmField
        val booleanFlagSupplier = EmptyNetworkObserver(25)

        @JvmField
        val otherBooleanFlagSupplier = EmptyNetworkObserver(26)

        @JvmField
        val flagValueSupplier = EmptyNetworkObserver(27)

        @JvmField
        val otherFlagValueSupplier = EmptyNetworkObserver(28)

        @JvmField
        val defaultFlagValueSupplier = EmptyNetworkObserver(29)

        // Maps the input type's capitalization flags to a caps mode
        @JvmStatic
        fun fromFlags(flags: Int): CapsMode {
            // The bits are tested in order, so a value holding more than one bit takes the first
            // match: 0x5000 contains 0x1000 and gives ALL, and 0x6000 gives WORDS.
            return when {
                flags and 0x1000 != 0 -> CapsMode.ALL
                flags and 0x2000 != 0 -> CapsMode.WORDS
                flags and 0x4000 != 0 -> CapsMode.SENTENCES
                else -> CapsMode.NONE
            }
        }

        @JvmStatic
        fun getDefaultErrorClassificationImpl(): FacebookRequestErrorClassification {
            // Every map value is null, the same form parseJSONDefinition gives a code whose
            // subcodes array is missing or empty.
            return FacebookRequestErrorClassification(
                null,
                hashMapOf(
                    2 to null,
                    4 to null,
                    9 to null,
                    17 to null,
                    341 to null
                ),
                hashMapOf(
                    102 to null,
                    190 to null,
                    412 to null
                ),
                null,
                null,
                null
            )
        }

        @JvmStatic
        fun parseJSONDefinition(definition: JSONObject): HashMap<Int, Set<Int>?>? {
            // A missing or empty "items" array gives null rather than an empty map. A non-empty
            // array whose codes are all zero still returns an empty map.
            val items = definition.optJSONArray("items")
            if (items == null || items.length() == 0) {
                return null
            }
            val map = HashMap<Int, Set<Int>?>()
            val length = items.length()
            for (i in 0 until length) {
                val item = items.optJSONObject(i) ?: continue
                // optInt yields 0 for a missing or non-numeric code, so zero counts as absent.
                // Example: items [{code:190, subcodes:[0,463]}, {code:0}] gives {190: {463}}.
                val code = item.optInt("code")
                if (code == 0) {
                    continue
                }
                val subcodesArray = item.optJSONArray("subcodes")
                var subcodes: HashSet<Int>? = null
                // Subcodes stay null when the array is missing or empty. An array holding only
                // zeros gives an empty set instead.
                if (subcodesArray != null && subcodesArray.length() > 0) {
                    subcodes = HashSet()
                    val subcodesLength = subcodesArray.length()
                    for (j in 0 until subcodesLength) {
                        val subcode = subcodesArray.optInt(j)
                        if (subcode != 0) {
                            subcodes.add(subcode)
                        }
                    }
                }
                // If two items share a code, the later item overwrites the earlier one.
                map[code] = subcodes
            }
            return map
        }

        // Sends at most five valid crash reports
        @JvmStatic
        fun sendExceptionReports() {
            // When data processing is restricted, nothing is read or sent.
            if (Utility.isDataProcessingRestricted()) {
                return
            }
            val instrumentReportDir = DrawableUtils.getInstrumentReportDir()
            // A missing directory, or a null from listFiles, is handled as no files, so an empty
            // report array is sent.
            val files: Array<File> = if (instrumentReportDir == null) {
                emptyArray()
            } else {
                instrumentReportDir.listFiles(`Utility$$ExternalSyntheticLambda3`(1)) ?: emptyArray()
            }
            val reports = ArrayList<Any?>(files.size)
            for (file in files) {
                reports.add(load(file))
            }
            // Each loaded report is cast to InstrumentData, and only the reports that pass isValid
            // are kept.
            val validReports = reports.filter { (it as InstrumentData).isValid() }
            val sortedReports = validReports.sortedWith(`ComposerKt$$ExternalSyntheticLambda1`(21))
            val array = JSONArray()
            for (i in 0 until Math.min(sortedReports.size, 5)) {
                array.put(sortedReports[i])
            }
            // Only the first five sorted reports go into the payload, but the callback receives
            // the whole sorted list.
            DrawableUtils.sendReports("crash_reports", array, `ANRHandler$$ExternalSyntheticLambda1`(1, sortedReports))
        }

        @JvmStatic
        fun <T> List<T>.sortChatGptLanguagesByLastPicked(prefs: AppPrefs): List<T> {
            // The stored string is split on "||", empty pieces are dropped and the order is
            // reversed. For example, "en||de||" becomes ["de","en"], which the comparator then
            // receives.
            val lastPicked = (prefs.chatGpt.mTmpAppPos as CustomPreferenceData<*>).get() as String
            val lastPickedLanguages = lastPicked.split("||").filter { it.isNotEmpty() }.reversed()
            @Suppress("UNCHECKED_CAST")
            return this.sortedWith(Query.QueryComparator(1, lastPickedLanguages) as Comparator<in T>)
        }

    }

    /**
     * elapsedRealtime counts milliseconds since boot, including deep sleep, and is not affected by
     * changes to the wall clock.
     */
    override fun getTime(): Long {
        return SystemClock.elapsedRealtime()
    }

    /**
     * The result is always true, whatever the real connectivity.
     */
    override val isOnline: Boolean
        get() = true

    /**
     * Together with getStartDelayProgress returning 0 and getEndProgress returning 1, these
     * constants describe a keyframe set that is empty and never changes value.
     */
    override fun isEmpty(): Boolean {
        return true
    }

    /**
     * These two constants are the Graph path and grant type that RefreshTokenInfo supplies for the
     * token-extension request.
     */
    override val graphPath: String
        get() = "oauth/access_token"

    override val grantType: String
        get() = "fb_extend_sso_token"

    override fun isValueChanged(progress: Float): Boolean {
        return false
    }

    /**
     * A failed profile request is only logged under the "Profile" tag, and the current profile is
     * left unchanged.
     */
    override fun onFailure(error: FacebookException?) {
        Log.e("Profile", "Got unexpected exception: $error")
    }

    override fun getStartDelayProgress(): Float {
        return 0f
    }

    override fun getCurrentKeyframe(): Keyframe<Any?> {
        throw IllegalStateException("not implemented")
    }

    override fun getEndProgress(): Float {
        return 1f
    }

    override fun isCachedValueEnabled(progress: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    override fun zza(key: String?, defaultValue: String?): String? {
        return null
    }

    /**
     * The result is carried in a SyncFrameInfo: sampleRate holds versions.zza, frameSize holds
     * versions.zzb, and sampleCount holds the choice (-1, 1 or 0).
     */
    override fun selectModule(context: Context, moduleId: String, versions: IVersions): Ac4Util.SyncFrameInfo {
        when (classId) {
            // For id 22, a non-zero zza result gives -1 at once, and frameSize stays unset.
            // Otherwise zzb is queried, and the choice is 1 when zzb is non-zero and 0 when it is
            // zero.
            22 -> {
                val syncFrameInfo = Ac4Util.SyncFrameInfo()
                syncFrameInfo.sampleRate = versions.zza(context, moduleId)
                if (syncFrameInfo.sampleRate != 0) {
                    syncFrameInfo.sampleCount = -1
                } else {
                    syncFrameInfo.frameSize = versions.zzb(context, moduleId, true)
                    if (syncFrameInfo.frameSize != 0) {
                        syncFrameInfo.sampleCount = 1
                    }
                }
                return syncFrameInfo
            }
            else -> {
                val syncFrameInfo = Ac4Util.SyncFrameInfo()
                syncFrameInfo.sampleRate = versions.zza(context, moduleId)
                // zzb is always queried here. Its boolean argument is false when zza was non-zero
                // and true when zza was zero.
                syncFrameInfo.frameSize =
                    if (syncFrameInfo.sampleRate != 0)
                        versions.zzb(
                            context, moduleId, false
                        )
                    else
                        versions.zzb(
                            context, moduleId, true
                        )
                // The local version wins unless the remote one is newer
                syncFrameInfo.sampleCount = if (syncFrameInfo.sampleRate != 0) {
                    // Examples: zza 7 with zzb 5 gives -1, and zza 5 with zzb 7 gives 1. A tie
                    // also gives -1.
                    if (syncFrameInfo.sampleRate >= syncFrameInfo.frameSize) {
                        -1
                    } else {
                        1
                    }
                } else {
                    if (syncFrameInfo.frameSize != 0) {
                        // In this branch sampleRate is 0, so a negative frameSize gives -1 and a
                        // positive one gives 1. Both values at 0 give 0.
                        if (0 >= syncFrameInfo.frameSize) -1 else 1
                    } else {
                        0
                    }
                }
                return syncFrameInfo
            }
        }
    }

    override fun onSuccess(json: JSONObject?) {
        // When json is null, the method logs a warning and returns without changing the profile.
        val userId = json?.optString("id")
        if (userId == null) {
            Log.w("Profile", "No user ID returned on Me request")
            return
        }
        val linkUriString = json.optString("link")
        // The null fallback means a missing "profile_picture" key leaves the profile without a
        // picture Uri.
        val pictureUriString = json.optString("profile_picture", null)
        val profile = Profile(
            userId,
            json.optString("first_name"),
            json.optString("middle_name"),
            json.optString("last_name"),
            json.optString("name"),
            if (linkUriString != null) Uri.parse(linkUriString) else null,
            if (pictureUriString != null) Uri.parse(pictureUriString) else null)
        ProfileManager.Companion.getInstance_2().setCurrentProfile(profile, true)
    }

    override fun shutdown() {}

    /**
     * Ids 25, 26, 27 and 28 each call their own supplier. Every other id, including presets 24 and
     * 29, uses zzqr.zza().
     */
    override fun zza(): Any? {
        return when (classId) {
            25 -> {
                zzpe.zzb()
            }

            26 -> {
                zzpt.zza()
            }

            27 -> {
                zzfx.zzbk
                zzoy.zzb()
            }

            28 -> {
                zzfx.zzbk
                zzrd.zza()
            }

            else -> {
                zzfx.zzbk
                zzqr.zza()
            }
        }
    }

    @Synchronized
    fun getDefaultErrorClassification(): FacebookRequestErrorClassification {
        // The first call builds the default classification and stores it in the static
        // defaultInstance field. Later calls return that stored object.
        if (FacebookRequestErrorClassification.defaultInstance == null) {
            FacebookRequestErrorClassification.defaultInstance = getDefaultErrorClassificationImpl()
        }
        return FacebookRequestErrorClassification.defaultInstance as FacebookRequestErrorClassification
    }

    @Synchronized
    fun getErrorClassification(): FacebookRequestErrorClassification {
        // When no fetched app settings exist for the current application id, the default
        // classification is returned.
        val appSettingsWithoutQuery = FetchedAppSettingsManager.getAppSettingsWithoutQuery(FacebookSdk.getApplicationId())
            ?: return FacebookRequestErrorClassification.Companion.getDefaultErrorClassification()
        return appSettingsWithoutQuery.errorClassification
    }

    fun getInstance(context: Context): PredictionManager {
        // The stored instance is read first without locking. It is checked again inside
        // synchronized(this) before a new PredictionManager is built and stored, so callers that
        // find it already set never take the lock.
        return PredictionManager.INSTANCE ?: synchronized(this) {
            PredictionManager.INSTANCE ?: PredictionManager(context).also { PredictionManager.INSTANCE = it }
        }
    }

    fun create(configuration: zzi): SupportSQLiteOpenHelper {
        // Each configuration field is cast with as, so a field of another type throws
        // ClassCastException before the helper is built.
        return FrameworkSQLiteOpenHelper(
            configuration.zza as Context,
            configuration.zzb_2 as String, configuration.zzc as RoomOpenHelper
        )
    }
}
