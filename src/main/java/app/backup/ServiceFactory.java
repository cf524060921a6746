package app.backup;

import app.analytics2.ServerAnalytics;
import app.autocorrect2.AdaptiveAutocorrect;
import app.callbacks.IndexedCallback;
import app.clip.mode.DailyLimitGate;
import app.contextual.ContextFunction;
import app.coroutines.ScopeFactory;
import app.country.CountryTracker;
import app.country.RegionTracker;
import app.guide.GuideVideoDownloader;
import app.history.HistoryStore;
import app.lambda.ConstantLambda;
import app.lambda.DefaultLambda;
import app.network.ApiRepository;
import app.network.ConnectionKeepAlive;
import app.network.KeepAliveSuspendBlock;
import app.network.UsageLazyFunction;
import app.network.UsageTracker;
import app.nextsentence.NextSentenceSuggester;
import app.navigation.LazyValueProvider;
import app.richmedia.RichMediaRepository;
import app.search.SearchHistoryRepository;
import app.signin.AiTextRepository;
import app.signin.AiTextRepositoryCompanion;
import app.signin.AuthSessionHelper;
import app.signin.BannerPolicy;
import app.signin.BannerPolicyCompanion;
import app.signin.DesktopAnnouncementGate;
import app.signin.DesktopAnnouncementGateCompanion;
import app.signin.OnboardingPrefs;
import app.signin.PrefsHolder;
import app.signin.RatingPromptPolicy;
import app.signin.RatingPromptPolicyCompanion;
import app.signin.ReferralManager;
import app.signin.ReplyBannerPolicy;
import app.signin.SignInLazyFunction;
import app.signin.SignInMonitor;
import app.signin.SignInMonitorStartTask;
import app.signin.TokenQuota;
import app.signin.TokenQuotaCompanion;
import app.subscription.OfferManager;
import app.subscription.SubscriptionBillingManager;
import app.support.PrefsSyncManager;
import app.sync.PromptSyncer;
import app.sync2.CloudSyncManager;
import app.tracking.TrackerLambda;
import app.compose.util.LazyUtils;
import app.workspace.NotificationStore;

import android.content.Context;

import com.syrono.ai.keyboard.App;

// Creates the app-wide service selected by the index.
public final class ServiceFactory implements Wb.a_2 {
    /**
     * Fixed at construction, so one instance always yields the same kind of service. Cases 3, 6,
     * 12, 14 and 20 defer to a getInstance call instead of constructing directly.
     */
    public final int index;
    public final App app;

    public ServiceFactory(App app, int i) {
        this.index = i;
        this.app = app;
    }

    /**
     * Cases that use new build a fresh object on every call, and nothing in this class caches the
     * result.
     */
    @Override
    public final Object invoke() {
        // The App itself is the Context handed to every service. Only the sign-in start task in
        // case 2 receives getApplicationContext() instead.
        Context context = this.app;
        // The case numbers are what callers pass, so inserting or renumbering a case changes which
        // service every existing index produces. Any unlisted index, including negatives and 29 or
        // more, falls through to ServerAnalytics rather than failing.
        switch (this.index) {
            case 0:
                AppCompanion appCompanion0 = App.Companion;
                return new CloudSyncManager(context);
            case 1:
                AppCompanion appCompanion = App.Companion;
                return new AuthSessionHelper(context);
            case 2:
                AppCompanion appCompanion2 = App.Companion;
                SignInMonitor.Companion.getClass();
                // This one lazy backs both providers and the function below, so all three read the
                // same underlying value.
                Jb.h_2 signInLazy = AppLazies.lazyForSignIn(context);
                ConstantLambda constantLambda = new ConstantLambda(19);
                LazyValueProvider signInProvider = new LazyValueProvider(signInLazy, 3);
                LazyValueProvider signInProvider2 = new LazyValueProvider(signInLazy, 4);
                SignInLazyFunction signInFunction = new SignInLazyFunction(signInLazy, 0);
                DefaultLambda defaultLambda = new DefaultLambda(16);
                SignInMonitor signInMonitor = new SignInMonitor(constantLambda, signInProvider, signInProvider2, signInFunction, defaultLambda);
                // The start task gets the application context, not this.app.
                Context applicationContext = context.getApplicationContext();
                jc.C0_2 job = jc.E_2.f();
                qc.f_2 dispatcher = jc.N_2.a;
                // The start task is handed off here, before the monitor is returned, so a caller
                // can receive the monitor before that task has finished.
                jc.E_2.A(jc.E_2.c(a.a_2.S(job, qc.e_2.a)), null, null, new SignInMonitorStartTask(signInMonitor, applicationContext, null), 3);
                return signInMonitor;
            case 3:
                AppCompanion appCompanion3 = App.Companion;
                TokenQuota.Companion.getClass();
                return TokenQuotaCompanion.getInstance(context);
            case 4:
                AppCompanion appCompanion4 = App.Companion;
                return new PrefsHolder(context);
            case 5:
                AppCompanion appCompanion5 = App.Companion;
                return new ReplyBannerPolicy(context);
            case 6:
                AppCompanion appCompanion6 = App.Companion;
                DesktopAnnouncementGate.Companion.getClass();
                return DesktopAnnouncementGateCompanion.getInstance(context);
            case 7:
                AppCompanion appCompanion7 = App.Companion;
                return new ApiRepository(context);
            case 8:
                AppCompanion appCompanion8 = App.Companion;
                return new HistoryStore(context);
            case 9:
                AppCompanion appCompanion9 = App.Companion;
                ConnectionKeepAlive.Companion.getClass();
                // keepAliveLazy is shared by the provider and the suspend block, so both work from
                // the same value.
                Jb.h_2 keepAliveLazy = AppLazies.lazyForKeepAlive(context);
                qc.f_2 keepAliveDispatcher = jc.N_2.a;
                oc.c_2 scope = ScopeFactory.createScope(qc.e_2.a);
                IndexedCallback callback = new IndexedCallback(18);
                IndexedCallback callback2 = new IndexedCallback(19);
                ContextFunction contextFunction = new ContextFunction(context, 15);
                LazyValueProvider keepAliveProvider = new LazyValueProvider(keepAliveLazy, 25);
                KeepAliveSuspendBlock keepAliveBlock = new KeepAliveSuspendBlock(keepAliveLazy, null);
                IndexedCallback callback3 = new IndexedCallback(20);
                // Argument order must match the constructor: the three IndexedCallback instances
                // differ only by their number, so swapping them swaps behaviour without any type
                // error.
                return new ConnectionKeepAlive(scope, callback, callback2, contextFunction, keepAliveProvider, keepAliveBlock, callback3);
            case 10:
                AppCompanion appCompanion10 = App.Companion;
                UsageTracker.Companion.getClass();
                // usageLazy is wrapped by both the function and the tracker lambda, so they share
                // one underlying value.
                Jb.p_2 usageLazy = LazyUtils.createLazy(new ContextFunction(context, 14));
                UsageLazyFunction usageFunction = new UsageLazyFunction(usageLazy, 0);
                TrackerLambda trackerLambda = new TrackerLambda(usageLazy, 2);
                return new UsageTracker(usageFunction, trackerLambda);
            case 11:
                AppCompanion appCompanion11 = App.Companion;
                return new OnboardingPrefs(context);
            case 12:
                AppCompanion appCompanion12 = App.Companion;
                AiTextRepository.Companion.getClass();
                return AiTextRepositoryCompanion.getInstance(context);
            case 13:
                AppCompanion appCompanion13 = App.Companion;
                return new SubscriptionBillingManager(context);
            case 14:
                AppCompanion appCompanion14 = App.Companion;
                BannerPolicy.Companion.getClass();
                return BannerPolicyCompanion.getInstance(context);
            case 15:
                AppCompanion appCompanion15 = App.Companion;
                return new AdaptiveAutocorrect(context);
            case 16:
                AppCompanion appCompanion16 = App.Companion;
                return new RichMediaRepository(context);
            case 17:
                AppCompanion appCompanion17 = App.Companion;
                return new SearchHistoryRepository(context);
            case 18:
                AppCompanion appCompanion18 = App.Companion;
                return new NextSentenceSuggester(context);
            case 19:
                AppCompanion appCompanion19 = App.Companion;
                return new NotificationStore(context);
            case 20:
                AppCompanion appCompanion20 = App.Companion;
                RatingPromptPolicy.Companion.getClass();
                return RatingPromptPolicyCompanion.getInstance(context);
            case 21:
                AppCompanion appCompanion21 = App.Companion;
                return new ReferralManager(context);
            case 22:
                AppCompanion appCompanion22 = App.Companion;
                return new DailyLimitGate(context);
            case 23:
                AppCompanion appCompanion23 = App.Companion;
                return new PromptSyncer(context);
            case 24:
                AppCompanion appCompanion24 = App.Companion;
                return new OfferManager(context);
            case 25:
                AppCompanion appCompanion25 = App.Companion;
                return new CountryTracker(context);
            case 26:
                AppCompanion appCompanion26 = App.Companion;
                return new RegionTracker(context);
            case 27:
                AppCompanion appCompanion27 = App.Companion;
                return new PrefsSyncManager(context);
            case 28:
                AppCompanion appCompanion28 = App.Companion;
                return new GuideVideoDownloader(context);
            // Index 29 and every out-of-range index end here.
            default:
                AppCompanion appCompanion29 = App.Companion;
                return new ServerAnalytics(context);
        }
    }
}
