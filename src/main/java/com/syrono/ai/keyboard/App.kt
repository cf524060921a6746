package com.syrono.ai.keyboard

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.os.Handler
import android.os.Looper
import androidx.core.os.UserManagerCompat
import app.analytics.facebook.FacebookTracker
import app.analytics2.AnalyticsFacade
import app.analytics2.AnalyticsSink
import app.analytics2.ServerAnalytics
import app.analytics2.IdentityTracker
import app.analytics2.LastUserIdStore
import app.analytics3.FirebaseTracker
import app.analytics4.LogAnalyticsTracker
import app.autocorrect2.AdaptiveAutocorrect
import app.clip.mode.DailyLimitGate
import app.guide.GuideVideoDownloader
import app.network.ConnectionKeepAlive
import app.network.UsageTracker
import app.nextsentence.NextSentenceSuggester
import app.richmedia.RichMediaRepository
import app.search.SearchHistoryRepository
import app.signin.AiTextRepository
import app.signin.AuthSessionHelper
import app.signin.BannerPolicy
import app.signin.DesktopAnnouncementGate
import app.signin.OnboardingPrefs
import app.signin.PrefsHolder
import app.signin.RatingPromptPolicy
import app.signin.ReferralManager
import app.signin.ReplyBannerPolicy
import app.signin.SignInMonitor
import app.signin.TokenQuota
import app.subscription.OfferManager
import app.subscription.SubscriptionBillingManager
import app.support.PrefsSyncManager
import app.sync.PromptSyncer
import app.workspace.NotificationStore
import app.backup.AppResolver
import app.clipboard2.ClipboardHistoryManager
import app.backup.CacheCleanupTask
import app.backup.DeviceIdInitializer
import app.backup.InstallReferrerCallback
import app.backup.PrefsRetentionCheck
import app.backup.ServiceFactory
import app.backup.SubscriptionConnector
import app.backup.UserUnlockReceiver
import app.config.remoteConfigDefaults
import app.country.RegionTracker
import app.emoji.EmojiCompatManager
import app.gesture.GlideTypingController
import app.navigation.DatastoreLoadGuard3
import app.network.ApiRepository
import app.sync2.CloudSyncManager
import app.voice.VoiceLanguageCatalogue
import analytics.MixpanelAnalytics
import com.android.installreferrer.api.InstallReferrerClient
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syrono.ai.keyboard.ads.AdsManager
import com.syrono.ai.keyboard.analytics.AnalyticEventsConsumer
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.analytics.facebook.FacebookEventsConsumer
import com.syrono.ai.keyboard.analytics.firebase.FirebaseEventsConsumer
import com.syrono.ai.keyboard.analytics.logger.DebugEventsConsumer
import com.syrono.ai.keyboard.analytics.mixpanel.MixPanelEventsConsumer
import com.syrono.ai.keyboard.analytics.tiktok.TikTokEventsConsumer
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.app.subscription.OfferHandling
import com.syrono.ai.keyboard.app.subscription.SubscriptionManager
import com.syrono.ai.keyboard.app.video_player.VideoCacheManager
import com.syrono.ai.keyboard.fleskiLib.KeyboardSuggestionRepository
import editor.KeyboardTextEditor
import dictionary.store.DictionaryStore
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import com.syrono.ai.keyboard.ime.nlp.NlpManager
import com.syrono.ai.keyboard.ime.sentenceSuggestion.NextSentenceSuggestionManager
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import com.syrono.ai.keyboard.lib.ext.ExtensionManager
import app.country.CountryTracker
import com.syrono.ai.keyboard.promptLib.PromptRepository
import com.syrono.ai.keyboard.usecases.AuthManager
import com.syrono.ai.keyboard.usecases.ChromeExtensionsManager
import com.syrono.ai.keyboard.usecases.InAppRatingManager
import com.syrono.ai.keyboard.usecases.LanviLiaOnboardingBannerManager
import com.syrono.ai.keyboard.usecases.NotesManager
import com.syrono.ai.keyboard.usecases.OnBoardingPreference
import com.syrono.ai.keyboard.usecases.PlansManager
import com.syrono.ai.keyboard.usecases.ReferrerHandling
import com.syrono.ai.keyboard.usecases.SmartActionRepository
import com.syrono.ai.keyboard.usecases.TutorialManager
import com.syrono.ai.keyboard.utils.SendAppReferralToServer
import app.subtype.SubtypeManager
import com.mixpanel.android.mpmetrics.MixpanelAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber
import java.lang.ref.WeakReference

/**
 * The application: holds the app-wide managers, each created on first use, and starts what runs
 * at launch (preferences, remote config defaults, analytics, billing, install referrer).
 */
class App : Application() {
    companion object {
        /** The campaign of the notification the app was last opened from, if any. */
        var campaign: String? = null
            private set

        @JvmStatic
        fun setCampaign(campaign: String?) {
            this.campaign = campaign
        }

        @JvmStatic
        fun getMainHandler(app: App): Handler = app.mainHandler

        /** The stored settings as key to value text, read from the preference datastore file. */
        @JvmStatic
        fun loadSettingsMap(app: App): Map<String, String> {
            val lines = DatastoreLoadGuard3.readDatastoreLines(app, app.prefs) ?: return emptyMap()
            val map = LinkedHashMap<String, String>()
            for (line in lines) {
                val first = line.indexOf(';')
                val second = if (first < 0) -1 else line.indexOf(';', first + 1)
                if (second > first + 1) map[line.substring(first + 1, second)] = line.substring(second + 1)
            }
            return map
        }

        /** Hands the analytics sinks to both analytics front ends. */
        @JvmStatic
        fun initAnalytics(app: App) {
            val firebase = FirebaseAnalytics.getInstance(app)
            val mixpanel: MixpanelAPI = AnalyticsFacade.getMixpanelInstance(app)
            val facebook = AppEventsLogger.newLogger(app)
            val tiktok = TikTokEventsConsumer(app)
            AnalyticsFacade.setProviders(
                arrayListOf<AnalyticsSink>(
                    FirebaseTracker(firebase),
                    MixpanelAnalytics(mixpanel),
                    FacebookTracker(facebook),
                    tiktok,
                    LogAnalyticsTracker(),
                ),
            )
            Analytics.analyticsProvider = listOf<AnalyticEventsConsumer>(
                FirebaseEventsConsumer(firebase),
                MixPanelEventsConsumer(mixpanel),
                FacebookEventsConsumer(facebook),
                tiktok,
                DebugEventsConsumer(),
            )
            IdentityTracker.init(LastUserIdStore(app), AnalyticsFacade)
            IdentityTracker.syncIdentity()
        }
    }

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    val prefs by florisPreferenceModel()

    val adsManager = lazy { AdsManager(this) }
    val authManager = lazy { AuthManager(this) }
    val onBoardingPreferenceManager = lazy { OnBoardingPreference(this) }
    val syroNoServer = lazy { ServiceFactory(this, 7).invoke() as ApiRepository }
    val clipboardManager = lazy { ClipboardHistoryManager(this) }
    val cloudSyncManager = lazy { ServiceFactory(this, 0).invoke() as CloudSyncManager }
    val editorInstance = lazy { KeyboardTextEditor(this) }
    val extensionManager = lazy { ExtensionManager(this) }
    val keyboardManager = lazy { KeyboardManager(this) }
    val nlpManager = lazy { NlpManager(this) }
    val planManager = lazy { PlansManager(this) }
    val inAppRatingManager = lazy { InAppRatingManager(prefs, planManager.value, onBoardingPreferenceManager.value) }
    val promptRepository = lazy { PromptRepository(this) }
    val regionTracker = lazy { ServiceFactory(this, 26).invoke() as RegionTracker }
    val countryTracker = lazy { ServiceFactory(this, 25).invoke() as CountryTracker }
    val serverAnalytics = lazy { ServiceFactory(this, 29).invoke() as ServerAnalytics }
    val smartActionRepository = lazy {
        SmartActionRepository(this, syroNoServer.value, syroNoServer.value, onBoardingPreferenceManager.value, prefs)
    }
    val subscriptionManager = lazy { SubscriptionManager(this) }
    val subtypeManager = lazy { SubtypeManager(this) }
    val themeManager = lazy { ThemeManager(this) }
    val tutorialManager = lazy { TutorialManager(prefs, adsManager.value) }
    val offerHandling = lazy { OfferHandling(this) }
    val lanviLiaOnboardingBannerManager = lazy { LanviLiaOnboardingBannerManager(this) }
    val videoCacheManager = lazy { VideoCacheManager(this) }
    val sendAppReferralToServer = lazy { SendAppReferralToServer(this) }
    val referrerHandling = lazy { ReferrerHandling(this) }
    val chromeExtensionsManager = lazy { ChromeExtensionsManager() }
    val notesManager = lazy { NotesManager(this) }
    val nextSentenceSuggestionManager = lazy { NextSentenceSuggestionManager(this) }
    val keyboardSuggestionRepository = lazy { KeyboardSuggestionRepository(this) }
    val glideTypingManager = lazy { GlideTypingController(this) }

    // The services the service locator builds, one per index of [ServiceFactory].
    val authSessionHelper = lazy { ServiceFactory(this, 1).invoke() as AuthSessionHelper }
    internal val signInMonitor = lazy { ServiceFactory(this, 2).invoke() as SignInMonitor }
    val tokenQuota = lazy { ServiceFactory(this, 3).invoke() as TokenQuota }
    internal val prefsHolder = lazy { ServiceFactory(this, 4).invoke() as PrefsHolder }
    val replyBannerPolicy = lazy { ServiceFactory(this, 5).invoke() as ReplyBannerPolicy }
    val desktopAnnouncementGate = lazy { ServiceFactory(this, 6).invoke() as DesktopAnnouncementGate }
    /** The dictionary's added/deleted word history (word to time), read by the dictionary screen and the Drive backup. */
    val dictionaryStore = lazy { ServiceFactory(this, 8).invoke() as DictionaryStore }
    val connectionKeepAlive = lazy { ServiceFactory(this, 9).invoke() as ConnectionKeepAlive }
    val usageTracker = lazy { ServiceFactory(this, 10).invoke() as UsageTracker }
    val onboardingPrefs = lazy { ServiceFactory(this, 11).invoke() as OnboardingPrefs }
    val aiTextRepository = lazy { ServiceFactory(this, 12).invoke() as AiTextRepository }
    val subscriptionBillingManager = lazy { ServiceFactory(this, 13).invoke() as SubscriptionBillingManager }
    val bannerPolicy = lazy { ServiceFactory(this, 14).invoke() as BannerPolicy }
    val adaptiveAutocorrect = lazy { ServiceFactory(this, 15).invoke() as AdaptiveAutocorrect }
    val richMediaRepository = lazy { ServiceFactory(this, 16).invoke() as RichMediaRepository }
    val searchHistoryRepository = lazy { ServiceFactory(this, 17).invoke() as SearchHistoryRepository }
    val nextSentenceSuggester = lazy { ServiceFactory(this, 18).invoke() as NextSentenceSuggester }
    val notificationStore = lazy { ServiceFactory(this, 19).invoke() as NotificationStore }
    val ratingPromptPolicy = lazy { ServiceFactory(this, 20).invoke() as RatingPromptPolicy }
    val referralManager = lazy { ServiceFactory(this, 21).invoke() as ReferralManager }
    val dailyLimitGate = lazy { ServiceFactory(this, 22).invoke() as DailyLimitGate }
    val promptSyncer = lazy { ServiceFactory(this, 23).invoke() as PromptSyncer }
    val offerManager = lazy { ServiceFactory(this, 24).invoke() as OfferManager }
    val prefsSyncManager = lazy { ServiceFactory(this, 27).invoke() as PrefsSyncManager }
    val guideVideoDownloader = lazy { ServiceFactory(this, 28).invoke() as GuideVideoDownloader }

    override fun onCreate() {
        super.onCreate()
        // The debug-log analytics sinks write to Timber: debuggable builds print it to logcat.
        if (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) Timber.plant(Timber.DebugTree())
        AppResolver.setAppReference(WeakReference(this))
        FirebaseApp.initializeApp(this)
        // What facebook-core's merged-manifest init provider does in the packaged app; the analytics sinks need it.
        @Suppress("DEPRECATION") com.facebook.FacebookSdk.sdkInitialize(this)
        FirebaseRemoteConfig.getInstance().apply {
            setDefaultsAsync(remoteConfigDefaults())
            fetchAndActivate()
        }
        // The preference file lives in credential-encrypted storage, readable only once the user
        // has unlocked the device; before that the receiver waits for the unlock.
        if (UserManagerCompat.isUserUnlocked(this)) {
            initializePreferences()
        } else {
            registerReceiver(UserUnlockReceiver(this), IntentFilter(Intent.ACTION_USER_UNLOCKED))
        }
        EmojiCompatManager.initialize(this)
        VoiceLanguageCatalogue.initialize(this)
        scope.launch {
            CacheCleanupTask(this@App)()
            DeviceIdInitializer(this@App)()
            SubscriptionConnector(this@App)()
            PrefsRetentionCheck(this@App)()
        }
        trackInstallReferrer()
    }

    /** Loads the preference datastore, watched by the load guard. */
    fun initializePreferences() {
        DatastoreLoadGuard3.initialize(this, prefs)
        prefs.initializeBlocking(this)
        DatastoreLoadGuard3.scheduleRestore(this, prefs, true)
        // The clipboard history listens to the system clipboard from its creation on.
        clipboardManager.value
    }

    private fun trackInstallReferrer() {
        val client = InstallReferrerClient.newBuilder(this).build()
        client.startConnection(InstallReferrerCallback(client, this))
    }
}

/** The [App] behind any context of this process. */
fun Context.florisApplication(): App = AppResolver.resolveApp(this)

fun Context.appContext() = lazyOf(florisApplication())

fun Context.adsManager() = florisApplication().adsManager

fun Context.authManager() = florisApplication().authManager

fun Context.blockingPref() = florisApplication().onBoardingPreferenceManager

fun Context.syroNoServer() = florisApplication().syroNoServer

fun Context.clipboardManager() = florisApplication().clipboardManager

fun Context.cloudSyncManager() = florisApplication().cloudSyncManager

fun Context.editorInstance() = florisApplication().editorInstance

fun Context.extensionManager() = florisApplication().extensionManager

fun Context.inAppRatingManager() = florisApplication().inAppRatingManager

fun Context.keyboardManager() = florisApplication().keyboardManager

fun Context.nlpManager() = florisApplication().nlpManager

fun Context.planManager() = florisApplication().planManager

fun Context.promptRepository() = florisApplication().promptRepository

fun Context.serverAnalytics() = florisApplication().serverAnalytics

fun Context.smartActionRepository() = florisApplication().smartActionRepository

fun Context.subscriptionManager() = florisApplication().subscriptionManager

fun Context.subtypeManager() = florisApplication().subtypeManager

fun Context.themeManager() = florisApplication().themeManager

fun Context.referrerHandling() = florisApplication().referrerHandling

fun Context.offerHandling() = florisApplication().offerHandling

fun Context.notesManager() = florisApplication().notesManager

fun Context.nextSentenceSuggestionManager() = florisApplication().nextSentenceSuggestionManager

fun Context.keyboardSuggestionRepository() = florisApplication().keyboardSuggestionRepository
