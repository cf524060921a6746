/*
 * One object serves as a value converter, token info source, Me request callback and pack manager.
 * Almost all pack manager and version methods do nothing or return empty, null or none results. A
 * Me response becomes a user profile that replaces the current one in the shared registry.
 * parseEnum picks its enum type from kind. The companion holds HSV colour, hex and UTF-8 byte
 * helpers.
 */
package app.facebook

import app.graphics.ColorChecks
import app.graphics.ColorFactory
import app.graphics.colorspace.ColorSpaces
import app.config.PackConfig
import app.sdk.UserProfile
import app.sdk.ProfileRegistry
import app.sdk.TokenRefreshInfo
import app.sdk.FacebookSdk
import app.dictionary.ui.DownloadListener
import app.langpack.InstallOptions
import app.theme2.ColorFormat
import app.transition.EnterTransitionFactory
import app.ime.suggest.LayoutStyle
import app.graph.ApiJob
import app.graph.MeRequestCallback
import app.graph.NavGraph
import app.gesture.EditAction
import app.navigation.ThemeMode
import app.hints.HintSetter
import app.hints.OverlayHost
import app.panel.ChoiceSetting
import app.subtype.LocaleSource
import app.style.StyleSetting
import app.mode.ModeSetting
import android.content.Context
import android.net.Uri
import android.util.Log
import com.facebook.FacebookException
import org.json.JSONObject
import app.settings.ValueConverter
import java.util.LinkedHashMap
import app.bytes.ByteString
import app.bytes.internal.HexDigits
import app.langpack.PackManager
import app.langpack.StateCallback
import app.langpack.InstallInfo

/**
 * kind is read only by parseEnum; every other member behaves the same for any kind.
 */
class FacebookMeGraphHandler(val kind: Int) :
    ValueConverter,
    TokenRefreshInfo,
    MeRequestCallback,
    PackManager {
    override fun initialize(context: Context, config: PackConfig?) {
    }

    override fun cleanup(context: Context) {
    }

    override fun queryPacks(
        context: Context,
        packId: String?,
        name: String,
    ): Map<String, androidx.datastore.preferences.core.Preferences?> = emptyMap()

    override fun getLocale(): String? = null

    override fun getPackList(): List<androidx.datastore.preferences.core.Preferences?>? = null

    override fun saveTags(packId: String?, tags: LinkedHashMap<String, Any>?) {
    }

    /**
     * Ignores every argument and returns InstallInfo.none() without suspending.
     */
    override suspend fun downloadPack(
        context: Context?,
        config: PackConfig?,
        packId: String?,
        version: Int,
        callback: StateCallback?,
        options: InstallOptions?,
        listener: DownloadListener?,
    ): Any? = InstallInfo.none()

    /** Logs an unexpected exception. */
    override fun logException(e: FacebookException?) {
        Log.e("I", "Got unexpected exception: $e")
    }

    /** Stores the profile read from a response of the Me request. */
    override fun handleMeResponse(obj: JSONObject?) {
        // With a null obj this logs a warning and returns, leaving the current profile unchanged.
        val userId: String = obj?.optString("id") ?: run {
            Log.w("I", "No user ID returned on Me request")
            return
        }

        val link = obj.optString("link")
        // The null fallback leaves picture null when the key is absent, so the profile then gets
        // no picture Uri.
        val picture = obj.optString("profile_picture", null)

        val profile = UserProfile(
            userId,
            obj.optString("first_name"),
            obj.optString("middle_name"),
            obj.optString("last_name"),
            obj.optString("name"),
            if (link != null) Uri.parse(link) else null,
            if (picture != null) Uri.parse(picture) else null,
        )

        // Replaces the registry's current profile with the one just built.
        ProfileRegistry.getInstance().setCurrentProfile(profile, true)
    }

    override fun setVersion(version: Long?, force: Boolean) {
    }

    override fun getVersion(): Long? = null

    override fun getAccessTokenPath(): String = "oauth/access_token"

    override fun getExtendSsoTokenPath(): String = "fb_extend_sso_token"

    override fun clearCache(context: Context) {
    }

    /**
     * Every branch yields null instead of throwing when value names no constant, since enumValueOf
     * throws for unknown names. Kinds 3 to 7 share EditAction, and any unlisted kind, such as 0, 1
     * or a negative one, falls to ModeSetting; for example kind 5 with a name EditAction lacks
     * returns null.
     */
    override fun parseEnum(value: String): Any? = when (kind) {
        2 -> {
            try {
                enumValueOf<ThemeMode>(value)
            } catch (e: Exception) {
                null
            }
        }

        3, 4, 5, 6, 7 -> {
            try {
                enumValueOf<EditAction>(value)
            } catch (e: Exception) {
                null
            }
        }

        8 -> {
            try {
                enumValueOf<HintSetter>(value)
            } catch (e: Exception) {
                null
            }
        }

        9 -> {
            try {
                enumValueOf<OverlayHost>(value)
            } catch (e: Exception) {
                null
            }
        }

        10 -> {
            try {
                // This OverlayHost is the keyboard package's type, not the one kind 9 uses.
                enumValueOf<app.keyboard.OverlayHost>(value)
            } catch (e: Exception) {
                null
            }
        }

        11 -> {
            try {
                enumValueOf<ChoiceSetting>(value)
            } catch (e: Exception) {
                null
            }
        }

        12 -> {
            try {
                enumValueOf<LocaleSource>(value)
            } catch (e: Exception) {
                null
            }
        }

        13 -> {
            try {
                enumValueOf<StyleSetting>(value)
            } catch (e: Exception) {
                null
            }
        }

        14 -> {
            try {
                enumValueOf<EnterTransitionFactory>(value)
            } catch (e: Exception) {
                null
            }
        }

        15 -> {
            try {
                enumValueOf<LayoutStyle>(value)
            } catch (e: Exception) {
                null
            }
        }

        16 -> {
            try {
                enumValueOf<ColorFormat>(value)
            } catch (e: Exception) {
                null
            }
        }

        else -> {
            try {
                enumValueOf<ModeSetting>(value)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Throws on a null or non-enum argument, because the cast fails.
     */
    override fun enumToString(obj: Any?): String = (obj as Enum<*>).toString()

    /**
     * Synchronized on this instance; falls back to ApiJob.defaultJob() when no settings match the
     * app ID or their job is null.
     */
    @Synchronized
    fun getCurrentInstance(): ApiJob {
        val settings = NavGraph.find(FacebookSdk.getAppId())
        return settings?.job ?: ApiJob.defaultJob()
    }

    companion object {
        @Volatile
        @JvmField
        var instance: FacebookMeGraphHandler? = null

        // Bit 8 of mask selects the default alpha of 1.
        fun hsvToColor(hue: Float, saturation: Float, value: Float, alpha: Float, mask: Int): Long {
            val float = if (mask and 8 != 0) 1.0f else alpha
            val colorSpace = ColorSpaces.standardRgb
            // Any out-of-range or NaN component fails these comparisons and goes to
            // ColorChecks.fail.
            if (!(0f <= hue && hue <= 360f && 0f <= saturation && saturation <= 1f && 0f <= value && value <= 1f)) {
                ColorChecks.fail("HSV ($hue, $saturation, $value) must be in range (0..360, 0..1, 0..1)")
            }

            // Components for offsets 5, 3 and 1 are passed in that order, before alpha and the
            // sRGB space; hue 0 with saturation and value 1 gives 1, 0, 0.
            return ColorFactory.create(
                hsvComponent(hue, saturation, value, 5),
                hsvComponent(hue, saturation, value, 3),
                hsvComponent(hue, saturation, value, 1),
                float,
                colorSpace,
            )
        }

        fun hsvComponent(hue: Float, saturation: Float, value: Float, offset: Int): Float {
            // Each offset shifts the hue sector. For hue 120, offset 5 gives sector 1 and
            // component 0, offset 3 gives sector 5 and component 1, and offset 1 gives sector 3
            // and component 0. Hue 360 lands on the same sector as hue 0.
            val sector = (offset + hue / 60f) % 6
            return value - kotlin.math.max(0f, kotlin.math.min(sector, kotlin.math.min(4 - sector, 1f))) * (saturation * value)
        }

        fun decodeHex(hex: String): ByteString {
            // require throws IllegalArgumentException for an odd length, since each byte needs two
            // digits.
            require(hex.length % 2 == 0) { "Unexpected hex string: $hex" }

            val result = ByteArray(hex.length / 2)
            for (i in result.indices) {
                val high = HexDigits.digit(hex[i * 2])
                val low = HexDigits.digit(hex[i * 2 + 1])
                // The first digit fills the high four bits; "a7" gives 10 * 16 + 7 = 167, which
                // toByte wraps to -89.
                result[i] = ((high shl 4) + low).toByte()
            }
            return ByteString(result)
        }

        fun utf8ToByteString(text: String): ByteString {
            val byteString = ByteString(text.toByteArray(Charsets.UTF_8))
            // Keeps the source text in utf8, so the result holds both the encoded bytes and the
            // string they came from.
            byteString.utf8 = text
            return byteString
        }
    }
}
