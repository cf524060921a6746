/*
 * Keeps the keyboard's active theme in sync with the user's choice. Every trigger (theme
 * extensions changing, theme preferences changing, or a preview being set) calls
 * updateActiveTheme. That call launches applyActiveTheme under a mutex, which turns the selected
 * id into a stylesheet and posts it to activeThemeInfo. The stylesheet comes from a preview, a
 * saved custom theme file, an image theme's row, or an app asset. In parallel, the background
 * image for that id is looked up in the theme database and published through activeThemeImage. The
 * database opens only once the user has unlocked the device, and image themes can download their
 * pictures into the images folder.
 */
package com.syrono.ai.keyboard.ime.theme

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.UserManager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.extension.ChatPromptEntry
import app.theme3.DownloadStatus
import app.theme3.DownloadThemeImage
import app.theme3.ThemeCatalog

import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.appContext
import com.syrono.ai.keyboard.extensionManager
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.app.home.theme.database.ThemeDatabase
import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage
import com.syrono.ai.keyboard.app.home.theme.database.ThemeImageDao
import com.syrono.ai.keyboard.lib.android.reader
import com.syrono.ai.keyboard.lib.android.systemService
import com.syrono.ai.keyboard.lib.snygg.SnyggStylesheet
import com.syrono.ai.keyboard.lib.snygg.SnyggStylesheetJsonConfig

import java.io.File
import java.util.concurrent.atomic.AtomicLong

import okhttp3.OkHttpClient
import okhttp3.Request

import kotlin.properties.Delegates.observable

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString

/**
 * The init block registers observeForever observers that nothing here removes, so an instance
 * keeps reacting to preference and extension changes for as long as those sources live.
 */
class ThemeManager(
    val context: Context,
) {
    companion object {
        /**
         * Maps a built-in theme id to its preview drawable; any other id, including custom_theme_
         * and image_theme_ ids, falls through to day_border.
         */
        fun getDrawableFromId(id: String) = when (id) {
            "syrono_pure_night" -> R.drawable.purenight_border
            "syrono_day" -> R.drawable.day_border
            "syrono_night" -> R.drawable.night_border
            "syrono_follow_system_theme" -> R.drawable.day_purenight_border
            "syrono_blue" -> R.drawable.theme_blue
            "syrono_red" -> R.drawable.theme_red
            "syrono_green" -> R.drawable.theme_green
            "syrono_violet" -> R.drawable.theme_violet
            "syrono_pastel_gray" -> R.drawable.theme_pastal_gray
            "syrono_pink" -> R.drawable.theme_pink
            "syrono_jazzberry_jam" -> R.drawable.theme_jazzberry_jam
            "syrono_verdigris" -> R.drawable.theme_verdigris
            "syrono_brown" -> R.drawable.theme_brown
            else -> R.drawable.day_border
        }

        /**
         * Resolves to filesDir/themes/edit/current_edittheme.json; parent folders are not created
         * here.
         */
        fun getEditThemePath(context: Context): File {
            val dir = File(context.filesDir, "themes")
            return File(File(dir, "edit"), "current_edittheme.json")
        }

        /** The saved stylesheet of the custom theme [name], e.g. "custom_theme_Sea". */
        fun themeFile(context: Context, name: String): File {
            val dir = File(context.filesDir, "themes")
            return File(File(dir, "saved"), "$name.json")
        }

        /**
         * The images folder sits beside the saved stylesheets. ensureImageDownloaded writes
         * pictures into it, and storeDownloadedImage resolves file names against it.
         */
        fun getThemeImagePath(context: Context): File {
            val dir = File(context.filesDir, "themes")
            return File(File(dir, "saved"), "images")
        }
    }

    /**
     * image is a local file path and imageAlpha its background opacity; both are read only when
     * this info is used as a preview.
     */
    data class ThemeInfo(
        val name: ChatPromptEntry,
        val config: ThemeExtensionComponent,
        val stylesheet: SnyggStylesheet,
        val image: String?,
        val imageAlpha: Float,
    ) {
        companion object {
            /**
             * postThemeInfo copies this value and replaces only the stylesheet, so name, config,
             * image and imageAlpha of every non-preview theme are these defaults.
             */
            val DEFAULT = ThemeInfo(
                name = ChatPromptEntry("org.syrono.themes", "base"),
                config = ThemeExtensionComponentImpl(
                    id = "base",
                    label = "Base",
                    authors = emptyList(),
                    isNightTheme = true,
                    isDefaultNightTheme = false,
                    isDefaultDayTheme = false,
                    themeSnygg = null,
                ),
                stylesheet = FlorisImeThemeBaseStyle.compileToFullyQualified(SyroNoImeUiSpec),
                image = null,
                imageAlpha = 0.4f,
            )
        }
    }

    val prefs by florisPreferenceModel()

    /**
     * Stays null until initializeDB's IO job opens it; every DAO use goes through
     * getThemeImageDao, so lookups made before then yield null.
     */
    var database: ThemeDatabase? = null
    private val appContext by context.appContext()
    private val extensionManager by context.extensionManager()
    /**
     * With SupervisorJob, one failing launched job does not cancel the other theme jobs on this
     * scope.
     */
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Keyed by extension id plus theme id within that extension.
     */
    private val _indexedThemeConfigs = MutableLiveData<Map<ChatPromptEntry, ThemeExtensionComponentImpl>>(emptyMap())

    private var previewThemeId by observable<ChatPromptEntry?>(null) { _, _, _ -> updateActiveTheme() }
    /**
     * Any assignment re-runs updateActiveTheme; while non-null, this overrides whatever theme the
     * preferences select.
     */
    var previewThemeInfo by observable<ThemeInfo?>(null) { _, _, _ -> updateActiveTheme() }
    val cachedThemeInfos = ArrayList<ThemeInfo>()
    /**
     * Serializes applyActiveTheme runs, so two triggers never interleave their preference reads
     * and posts.
     */
    private val activeThemeGuard = Mutex()
    private val _activeThemeInfo = MutableLiveData(ThemeInfo.DEFAULT)
    val activeThemeInfo: LiveData<ThemeInfo> get() = _activeThemeInfo
    /**
     * An empty themeID stands for "no background image".
     */
    private val _activeThemeImage = MutableStateFlow(ThemeImage(themeID = ""))
    val activeThemeImage: StateFlow<ThemeImage> = _activeThemeImage.asStateFlow()
    /**
     * Each image lookup takes the next number, and its result is applied only if no newer lookup
     * has started since.
     */
    private val imageRequest = AtomicLong()
    val popularThemes = "syrono_pure_night,syrono_day,syrono_night,syrono_follow_system_theme"
    val colorThemes = "syrono_blue,syrono_red,syrono_green,syrono_violet,syrono_pastel_gray,syrono_pink,syrono_jazzberry_jam,syrono_verdigris,syrono_brown"


    init {
        // Rebuilds the index whenever the extension list changes. If two entries share the same
        // extension and theme ids, put keeps the later one.
        extensionManager.themes.observeForever { themes ->
            _indexedThemeConfigs.postValue(
                buildMap {
                    for (themeExt in themes) {
                        for (theme in themeExt.themes) {
                            val key = ChatPromptEntry(themeExt.meta.id, theme.id)
                            put(key, theme)
                        }
                    }
                }
            )
        }
        // The cache is cleared inside the lock, before the theme is resolved against the new
        // index.
        _indexedThemeConfigs.observeForever { updateActiveTheme { cachedThemeInfos.clear() } }
        prefs.theme.mode.observeForever {
            Analytics.setUserProperty("theme_mode", it.name)
            updateActiveTheme()
        }
        prefs.theme.dayThemeId.observeForever {
            Analytics.setUserProperty("theme_day_theme_id", it.componentId)
            updateActiveTheme()
        }
        prefs.theme.nightThemeId.observeForever {
            Analytics.setUserProperty("theme_night_theme_id", it.componentId)
            updateActiveTheme()
        }
        // Classification uses contains, so "custom_theme_Sea" counts as custom; an id with neither
        // marker counts as an app asset.
        prefs.theme.selectedTheme.observeForever {
            Analytics.setUserProperty("selected_theme", it)
            if (it.contains("custom_theme_"))
                Analytics.setUserProperty("selected_theme_type", "custom")
            else if (it.contains("image_theme_"))
                Analytics.setUserProperty("selected_theme_type", "image")
            else
                Analytics.setUserProperty("selected_theme_type", "app_asset")
            updateActiveTheme()
        }
        // Runs after the observers are registered; until the database is open, image lookups
        // return null.
        initializeDB()
    }
    /**
     * Any failure, whether a missing asset or unreadable JSON, resets the selection to
     * syrono_pure_night. That fires the selectedTheme observer and triggers another update.
     */
    private fun setThemeInfoFromAssetTheme(themeHandler: String) {
        val styleSheetFilePath =
            "ime/theme/org.florisboard.themes/stylesheets/$themeHandler.json"
        try {
            postThemeInfo(appContext.assets.reader(styleSheetFilePath).use { it.readText() })
        } catch (ex: Exception) {
            prefs.theme.selectedTheme.set("syrono_pure_night", true)
        }
    }

    /** Decodes a stylesheet JSON and posts it as the active theme. */
    private fun postThemeInfo(json: String) {
        val stylesheet = SnyggStylesheetJsonConfig
            .decodeFromString<SnyggStylesheet>(json).edit()
        // postValue is used because this runs on the scope's background threads, not the main
        // thread.
        this._activeThemeInfo.postValue(
            ThemeInfo.DEFAULT.copy(
                stylesheet = stylesheet.build()
                    .compileToFullyQualified(SyroNoImeUiSpec),
            ),
        )
    }

    /**
     * With null, only a preview image is applied; a preview without an image leaves the previous
     * image in place.
     */
    private fun updateActiveThemeImage(selectedTheme: String?) {
        if (selectedTheme == null) {
            previewThemeInfo?.image?.let { image ->
                _activeThemeImage.value = ThemeImage(
                    themeID = "",
                    localFilePath = image,
                    remoteFilePath = null,
                    backgroundAlpha = previewThemeInfo?.imageAlpha ?: 0.4f,
                )
            }
            return
        }
        // Example: lookups 1 and 2 start, and 1 finishes last; it reads 2 from the counter and its
        // result is dropped.
        val request = imageRequest.incrementAndGet()
        scope.launch {
            val tm = getThemeImageDao()?.getThemeImage(selectedTheme)
            // The check and the write run under the counter's monitor, so two finishing lookups
            // cannot interleave them.
            synchronized(imageRequest) {
                if (request == imageRequest.get()) {
                    if (tm != null)
                        _activeThemeImage.value = tm
                    else
                        _activeThemeImage.value = ThemeImage(themeID = "")
                }
            }
        }
    }


    /**
     * Returns at once; block runs later inside the lock, ahead of theme resolution.
     */
    fun updateActiveTheme(block: () -> Unit = {}) {
        scope.launch {
            applyActiveTheme(block)
        }
    }

    private suspend fun applyActiveTheme(block: () -> Unit) {
        activeThemeGuard.withLock {
            block()

            // A preview wins outright: its own image and info are used, and the preferences are
            // not read.
            previewThemeInfo?.let {
                updateActiveThemeImage(null)
                _activeThemeInfo.postValue(it)
                return@withLock
            }

            var themeID = prefs.theme.selectedTheme.get()
            // Example: with the system night bit set, follow-system resolves to syrono_pure_night;
            // otherwise it resolves to syrono_day.
            if (themeID == "syrono_follow_system_theme") {
                themeID = if ((appContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) "syrono_pure_night" else "syrono_day"
            }
            // The image lookup is launched before the stylesheet is chosen and runs alongside it.
            updateActiveThemeImage(themeID)
            if (themeID.startsWith("custom_theme_")) {
                // This builds the same path as themeFile(appContext, themeID).
                val themeFile = File(
                    File(
                        File(appContext.filesDir, "themes"), "saved"
                    ), "$themeID.json"
                )
                // A missing file shows the pure night asset, but the stored selection is left
                // unchanged.
                if (!themeFile.exists()) {
                    setThemeInfoFromAssetTheme("syrono_pure_night")
                    return@withLock
                } else {
                    try {
                        postThemeInfo(themeFile.readText())
                    } catch (ex: Exception) {
                        setThemeInfoFromAssetTheme("syrono_pure_night")
                    }
                }
                return@withLock
            }

            if (themeID.startsWith("image_theme_")) {
                // The stylesheet follows the row's isDayTheme flag. A missing row, for instance
                // before the database is open, gives pure night.
                val tm = getThemeImageDao()?.getThemeImage(themeID)
                if (tm != null) {
                    if (tm.isDayTheme) {
                        setThemeInfoFromAssetTheme("syrono_day")
                    }
                    else {
                        setThemeInfoFromAssetTheme("syrono_pure_night")
                    }
                }
                else {
                    setThemeInfoFromAssetTheme("syrono_pure_night")
                }
                return@withLock
            }

            // Any other id is used as an asset stylesheet name; an unknown one ends in the reset
            // to syrono_pure_night.
            setThemeInfoFromAssetTheme(themeID)
        }
    }

    suspend fun getImageThemesByCategory(): Map<String?, List<ThemeImage>> {
        // first() takes a single snapshot of the flow. Rows with a null category title are grouped
        // under a null key, and without a database the result is empty.
        return getThemeImageDao()?.getAllThemeImages()?.first()?.filter { it.isImageTheme }?.groupBy{ it.themeCategoryTitle } ?: emptyMap()
    }

    /** Whether a custom theme named [name] (the user's name, without "custom_theme_") is saved. */
    fun themeExists(context: Context, name: String): Boolean =
        themeFile(context, app.theme3.ThemeNames.toCustomThemeName(name)).exists()

    /** [name] with the first number from 2 on that no saved custom theme uses ("Sea 2"); null when 2 to 99 are all taken. */
    fun freeThemeName(context: Context, name: String): String? =
        (2..99).map { "$name $it" }.firstOrNull { !themeExists(context, it) }

    /**
     * Records whether the theme [themeId] colours the AI features (prefs.theme.aiFeaturesColorByTheme, a JSON
     * object of theme id to flag); null removes the theme's entry.
     */
    fun setThemeFlag(themeId: String, aiFeaturesColor: Boolean?) {
        // An empty preference is read as "{}"; malformed stored JSON makes the JSONObject
        // constructor throw.
        val flags = org.json.JSONObject(prefs.theme.aiFeaturesColorByTheme.get().ifEmpty { "{}" })
        if (aiFeaturesColor == null) flags.remove(themeId) else flags.put(themeId, aiFeaturesColor)
        prefs.theme.aiFeaturesColorByTheme.set(flags.toString())
    }

    /**
     * Removing an absent key leaves the stored object unchanged.
     */
    fun clearThemeFlag(themeId: String) = setThemeFlag(themeId, null)

    /** [setThemeFlag] for the selected theme. */
    fun setCurrentThemeFlag(aiFeaturesColor: Boolean) = setThemeFlag(prefs.theme.selectedTheme.get(), aiFeaturesColor)

    fun getThemeImageDao(): ThemeImageDao? {
        return database?.themeImageDao
    }

    fun initializeDB() {
        // Until the user first unlocks the device after boot, initialization waits for
        // ACTION_USER_UNLOCKED, when the onReceive callback calls this method again.
        if (!context.systemService(UserManager::class).isUserUnlocked) {
            // Retry once the user has unlocked the device
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // The receiver unregisters itself before retrying, so it acts on a single
                    // unlock broadcast.
                    this@ThemeManager.context.unregisterReceiver(this)
                    initializeDB()
                }
            }
            val filter = IntentFilter(Intent.ACTION_USER_UNLOCKED)
            context.registerReceiver(receiver, filter)
            return
        }
        scope.launch(Dispatchers.IO) {
            runCatching {
                // The null check stops a second open. The catalog rows are inserted right after
                // opening, and any failure is swallowed, leaving database null.
                if (database == null) {
                    database = ThemeDatabase.Companion.getDatabase(context)
                    getThemeImageDao()?.insertThemeImages(ThemeCatalog.THEMES_IMAGE_LIST)
                }
            }
        }
    }

    fun setImageForTheme(themeID: String, path:String, alpha: Float){
        scope.launch {
            // Fire-and-forget: the row is marked as a custom theme, and nothing is written while
            // the database is absent.
            getThemeImageDao()?.insertThemeImages(
                listOf(
                    ThemeImage(
                        themeID = themeID,
                        localFilePath = path,
                        remoteFilePath = null,
                        backgroundAlpha = alpha,
                        isCustomTheme = true
                    )
                )
            )
        }
    }

    /**
     * Makes sure the picture of an image theme lies in the images folder: a picture already there
     * is kept, else it is fetched from the theme's remote address and its row records where it now
     * lies.
     */
    suspend fun ensureImageDownloaded(theme: ThemeImage): DownloadStatus {
        // The stored row is preferred over the argument; without a row or a database, the passed
        // theme's own paths are used.
        val stored = getThemeImageDao()?.getThemeImage(theme.themeID) ?: theme
        if (stored.localFilePath?.let { File(it).exists() } == true) return DownloadStatus.READY
        val remotePath = stored.remoteFilePath ?: return DownloadStatus.NO_SOURCE
        // Example: id image_theme_sea with a remote path ending in sea.jpg?v=2 gives
        // image_theme_sea.jpg, because the query is cut off before the extension is taken.
        val target = File(getThemeImagePath(context), stored.themeID + "." + remotePath.substringBefore('?').substringAfterLast('.'))
        return withContext(Dispatchers.IO) {
            runCatching {
                target.parentFile?.mkdirs()
                // A new client is built for each call. A non-2xx code throws through check, and
                // runCatching turns that into FAILED.
                OkHttpClient().newCall(Request.Builder().url(remotePath).build()).execute().use { response ->
                    check(response.isSuccessful) { "HTTP ${response.code} for $remotePath" }
                    target.outputStream().use { response.body!!.byteStream().copyTo(it) }
                }
                val recorded = CompletableDeferred<String?>()
                // DownloadThemeImage is handed the deferred, and await suspends until it is
                // completed; an exceptional completion also yields FAILED.
                DownloadThemeImage(recorded, target.absolutePath, this@ThemeManager, remotePath)
                recorded.await()
            }.fold(onSuccess = { DownloadStatus.READY }, onFailure = { DownloadStatus.FAILED })
        }
    }

    suspend fun storeDownloadedImage(remotePath: String, path:String){
        // path is a file name inside the images folder; the row to update is matched by its remote
        // path.
        getThemeImageDao()?.updateLocalImage(remotePath, File(ThemeManager.getThemeImagePath(context), path).absolutePath)
        // The keyboard shows the picture as soon as it is on disk.
        updateActiveThemeImage(prefs.theme.selectedTheme.get())
    }

}
