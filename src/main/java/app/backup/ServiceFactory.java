/*
 * Builds one service object per call to invoke, choosing which by the index fixed at construction
 * and taking its Context and any shared dependencies from the App. Indexes 0 to 28 each select one
 * service, and every other value falls to the default branch, giving 30 possible results. Most
 * branches pass the App straight to a constructor. The sign-in monitor, keep-alive and usage
 * tracker branches instead assemble lambdas over lazily loaded preferences or server objects, and
 * the sign-in branch also starts a background coroutine. The factory stores no result, so any
 * caching is up to whoever holds it.
 */
package app.backup;

import app.analytics2.ServerAnalytics;
import app.autocorrect2.AdaptiveAutocorrect;
import com.syrono.ai.keyboard.ads.AdsManager;
import app.country.CountryTracker;
import app.country.RegionTracker;
import app.guide.GuideVideoDownloader;
import app.network.ApiRepository;
import app.network.ConnectionKeepAlive;
import app.network.PingCoroutine;
import app.network.PreferenceReader;
import app.network.UsageTracker;
import app.nextsentence.NextSentenceSuggester;
import app.richmedia.RichMediaRepository;
import app.search.SearchHistoryRepository;
import app.signin.AiTextRepository;
import app.signin.AuthSessionHelper;
import app.signin.BannerPolicy;
import app.signin.DesktopAnnouncementGate;
import app.signin.OnboardingPrefs;
import app.signin.PrefsHolder;
import app.signin.RatingPromptPolicy;
import app.signin.ReferralManager;
import app.signin.ReplyBannerPolicy;
import app.signin.PreferenceWriter;
import app.signin.SignInMonitor;
import app.signin.UnlockReceiverRegistration;
import app.signin.TokenQuota;
import app.subscription.OfferManager;
import com.syrono.ai.keyboard.app.subscription.SubscriptionManager;
import app.support.PrefsSyncManager;
import app.sync.PromptSyncer;
import app.sync2.CloudSyncManager;
import app.voice.CallbackLambda;
import app.workspace.NotificationStore;
import dictionary.store.DictionaryStore;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import com.syrono.ai.keyboard.App;

// Creates the app-wide service selected by the index.
public final class ServiceFactory implements Function0<Object> {
    /**
     * Set once in the constructor and final, so a given factory always builds the same kind of
     * service.
     */
    public final int index;
    /**
     * The App serves both as the Context passed to constructors and as the source of the other
     * dependencies used by cases 2, 6, 9 and 12.
     */
    public final App app;

    public ServiceFactory(App app, int index) {
        this.index = index;
        this.app = app;
    }

    @Override
    public final Object invoke() {
        // Constructors receive the App itself as Context; only the sign-in branch also asks for
        // getApplicationContext, for its background registration.
        Context context = this.app;
        switch (this.index) {
            case 0:
                App.Companion appCompanion0 = App.Companion;
                return new CloudSyncManager(context);
            case 1:
                App.Companion appCompanion = App.Companion;
                return new AuthSessionHelper(context);
            case 2:
                App.Companion appCompanion2 = App.Companion;
                SignInMonitor.Companion.getClass();
                // This one lazy backs both readers and the writer below, so all three read the
                // same underlying value.
                Lazy signInLazy = this.app.getOnboardingPrefs();
                // Each supplier below is evaluated again whenever SignInMonitor calls it, so it
                // reflects the signed-in user and stored flags at that moment, not at
                // construction.
                Function0 hasFirebaseUser = () -> FirebaseAuth.getInstance().getCurrentUser() != null;
                Function0 signInCompleted = () -> ((OnboardingPrefs) signInLazy.getValue()).isOnboardingCompleted();
                // Returns false both when the preferences object is null and when the
                // revokedSessionReported key has never been written.
                Function0 episodeReported = () -> {
                    SharedPreferences prefs = ((OnboardingPrefs) signInLazy.getValue()).getPrefs();
                    return prefs != null && prefs.getBoolean("revokedSessionReported", false);
                };
                PreferenceWriter setEpisodeReported = new PreferenceWriter(signInLazy, 0);
                // Adapts a Kotlin callback into a Firebase auth state listener. Every call adds
                // another listener, nothing here removes one, and the auth argument is ignored, so
                // the callback gets no parameters.
                Function1 addAuthListener = listener -> {
                    FirebaseAuth.getInstance().addAuthStateListener(auth -> ((Function0) listener).invoke());
                    return Unit.INSTANCE;
                };
                SignInMonitor signInMonitor = new SignInMonitor(hasFirebaseUser, signInCompleted, episodeReported, setEpisodeReported, addAuthListener);
                Context applicationContext = context.getApplicationContext();
                // The scope gets its own Job on the IO dispatcher and is not stored, so nothing in
                // this method can cancel the launched work.
                CoroutineScope startScope = CoroutineScopeKt.CoroutineScope(JobKt.Job(null).plus(Dispatchers.getIO()));
                // launch returns at once, so signInMonitor is returned before the unlock receiver
                // has necessarily been registered; the registration runs later on an IO thread.
                BuildersKt.launch(startScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (startedScope, continuation) -> {
                    new UnlockReceiverRegistration(signInMonitor, applicationContext).run();
                    return Unit.INSTANCE;
                });
                return signInMonitor;
            case 3:
                App.Companion appCompanion3 = App.Companion;
                return TokenQuota.Companion.create(context);
            case 4:
                App.Companion appCompanion4 = App.Companion;
                return new PrefsHolder(context);
            case 5:
                App.Companion appCompanion5 = App.Companion;
                return new ReplyBannerPolicy(context);
            case 6:
                App.Companion appCompanion6 = App.Companion;
                return new DesktopAnnouncementGate(this.app.getPrefs());
            case 7:
                App.Companion appCompanion7 = App.Companion;
                return new ApiRepository(context);
            case 8:
                App.Companion appCompanion8 = App.Companion;
                return new DictionaryStore(context);
            case 9:
                App.Companion appCompanion9 = App.Companion;
                ConnectionKeepAlive.Companion.getClass();
                // keepAliveLazy is shared by the warm-connection check and the ping, so both work
                // from the same value.
                Lazy keepAliveLazy = this.app.getSyroNoServer();
                // No Job is passed, so CoroutineScope adds one itself; this scope is handed to
                // ConnectionKeepAlive and not kept here.
                CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
                // The enabled check is a constant true here, so only the other suppliers vary.
                Function0 isEnabled = () -> true;
                Function0 hasSignedInUser = () -> FirebaseAuth.getInstance().getCurrentUser() != null;
                // Each call forces the App's usage tracker lazy and asks whether it was used
                // recently.
                Function0 usedAiWritingRecently = () -> this.app.getUsageTracker().getValue().wasUsedRecently();
                // The cast requires the getSyroNoServer lazy to hold an ApiRepository. Any other
                // type would throw ClassCastException when this supplier is first called, not at
                // construction.
                Function0 hasWarmConnection = () -> ((ApiRepository) keepAliveLazy.getValue()).hasWarmConnection();
                PingCoroutine ping = new PingCoroutine(keepAliveLazy);
                // getIdToken(true) asks Firebase to fetch a fresh token. The returned Task is not
                // awaited, and with no signed-in user this does nothing.
                Function0 refreshToken = () -> {
                    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                    if (user != null) {
                        user.getIdToken(true);
                    }
                    return Unit.INSTANCE;
                };
                return new ConnectionKeepAlive(scope, isEnabled, hasSignedInUser, usedAiWritingRecently, hasWarmConnection, ping, refreshToken);
            case 10:
                App.Companion appCompanion10 = App.Companion;
                UsageTracker.Companion.getClass();
                // usageLazy is wrapped by both the reader and the writer, so they share one
                // underlying value.
                Lazy usageLazy = LazyKt.lazy(() -> context.getSharedPreferences("usage_tracker", Context.MODE_PRIVATE));
                PreferenceReader usageFunction = new PreferenceReader(usageLazy, 0);
                Function1 trackerLambda = new CallbackLambda(usageLazy, 2);
                return new UsageTracker(usageFunction, trackerLambda);
            case 11:
                App.Companion appCompanion11 = App.Companion;
                return new OnboardingPrefs(context);
            case 12:
                App.Companion appCompanion12 = App.Companion;
                // Unlike the lazy-based cases, this forces the server and onboarding manager
                // lazies immediately, so building the AiTextRepository also initializes them.
                return new AiTextRepository(this.app.getSyroNoServer().getValue(), this.app.getOnBoardingPreferenceManager().getValue(), this.app.getPrefs());
            case 13:
                App.Companion appCompanion13 = App.Companion;
                return new SubscriptionManager(context);
            case 14:
                App.Companion appCompanion14 = App.Companion;
                // This case and the RatingPromptPolicy case get the object through a companion
                // getInstance instead of new. Whether invoke returns a fresh object there is
                // decided by that companion.
                return BannerPolicy.Companion.getInstance(context);
            case 15:
                App.Companion appCompanion15 = App.Companion;
                return new AdaptiveAutocorrect(context);
            case 16:
                App.Companion appCompanion16 = App.Companion;
                return new RichMediaRepository(context);
            case 17:
                App.Companion appCompanion17 = App.Companion;
                return new SearchHistoryRepository(context);
            case 18:
                App.Companion appCompanion18 = App.Companion;
                return new NextSentenceSuggester(context);
            case 19:
                App.Companion appCompanion19 = App.Companion;
                return new NotificationStore(context);
            case 20:
                App.Companion appCompanion20 = App.Companion;
                return RatingPromptPolicy.Companion.getInstance(context);
            case 21:
                App.Companion appCompanion21 = App.Companion;
                return new ReferralManager(context);
            case 22:
                App.Companion appCompanion22 = App.Companion;
                return new AdsManager(context);
            case 23:
                App.Companion appCompanion23 = App.Companion;
                return new PromptSyncer(context);
            case 24:
                App.Companion appCompanion24 = App.Companion;
                return new OfferManager(context);
            case 25:
                App.Companion appCompanion25 = App.Companion;
                return new CountryTracker(context);
            case 26:
                App.Companion appCompanion26 = App.Companion;
                return new RegionTracker(context);
            case 27:
                App.Companion appCompanion27 = App.Companion;
                return new PrefsSyncManager(context);
            case 28:
                App.Companion appCompanion28 = App.Companion;
                return new GuideVideoDownloader(context);
            // Reached by index 29 and by every other index not matched above, including negative
            // ones.
            default:
                App.Companion appCompanion29 = App.Companion;
                return new ServerAnalytics(context);
        }
    }
}
