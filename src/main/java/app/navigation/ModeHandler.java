/*
 * Packs four unrelated callbacks into one class whose int i, fixed at construction, picks the
 * behaviour. As EasingCurve it maps an animation fraction onto a bouncing curve or passes it
 * through; as DoubleFunction it applies one of several piecewise or ColorSpaces transfer curves;
 * as BooleanCondition it answers false; and as FeatureCallback it reacts to the result of a
 * feature check. Most onCompleted branches guard with CrashReporter.isCrashing on a target class
 * or instance, then set static state or start work, and send any Throwable to
 * CrashReporter.handleThrowable.
 */
package app.navigation;

import analytics.AnalyticsHelper;
import animation.EasingCurve;
import colorspace.ColorSpaces;
import colorspace.DoubleFunction;
import com.syrono.ai.keyboard.app.PermissionActivity;
import conditions.BooleanCondition;
import app.crash.CrashReporter;
import app.compose.util.AppHelpers;
import features.FeatureCallback;
import features.FeatureKey;
import features.FeatureRegistry;
import features.FeatureSettings;
import integrity.AppDataCache;
import integrity.BucketCache;
import integrity.DeviceCache;
import integrity.FeatureCache;
import integrity.GateCache;
import integrity.HashCache;
import integrity.InstallCache;
import screens.ComposeSupport;
import screens.ScreenHelper;
import sdk.ApiRequest;
import sdk.FacebookSdk;
import sdk.FeatureFlags;
import sdk.GraphRequestOutput;
import sdk.RequestMethod;
import tracking.Tracker;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One instance serves only the branch its i selects in each method; an i with no case of its own
 * falls to the default, which for transform and invoke returns the input unchanged.
 */
public final class ModeHandler implements EasingCurve, BooleanCondition, DoubleFunction, FeatureCallback {

    /**
     * Set once and never changed; transform uses 1, invoke uses 3 to 8, onCompleted uses 11 to 15
     * and 17 to 28, and every other value takes each method's default branch.
     */
    public final int i;

    public ModeHandler(int i) {
        this.i = i;
    }

    /**
     * With i equal to 1, the fraction follows four parabolas with the same 7.5625 factor, each
     * reaching 1 at a segment boundary and dipping to a lower point in between: 0.2 gives 7.5625 ×
     * 0.04 = 0.3025, 0.5 gives 7.5625 × (−0.04545)² + 0.75 ≈ 0.7656, and 1.0 ends at 0.015625 +
     * 0.984375 = 1.
     */
    @Override
    public float transform(float fraction) {
        switch (this.i) {
            case 1:
                // bounce curve built from four parabolic segments
                float bounce = 7.5625f * fraction * fraction;
                if (fraction < 0.36363637f) {
                    return bounce;
                } else if (fraction < 0.72727275f) {
                    // Centre of the second segment, halfway between the boundaries 0.3636 and
                    // 0.7273, where the curve dips to 0.75 before returning to 1.
                    float offset = fraction - 0.54545456f;
                    return (7.5625f * offset * offset) + 0.75f;
                } else if (fraction < 0.90909094f) {
                    float offset = fraction - 0.8181818f;
                    return (7.5625f * offset * offset) + 0.9375f;
                } else {
                    // The last segment is open-ended, so a fraction above 1 climbs past 1 instead
                    // of being clamped; 1.1 gives about 1.144.
                    float offset = fraction - 0.95454544f;
                    return (7.5625f * offset * offset) + 0.984375f;
                }
            // Any i other than 1 leaves the fraction as given.
            default:
                return fraction;
        }
    }

    /**
     * Cases 3 and 4 work on the magnitude and restore the sign of x with Math.copySign, so
     * negative inputs mirror positive ones; each is linear below a small threshold and a power
     * curve above it.
     */
    @Override
    public double invoke(double x) {
        switch (this.i) {
            case 3: {
                double abs = x < 0.0 ? -x : x;
                // For x = −0.5, abs = 0.5 is above the threshold: 0.5^0.41667 ≈ 0.7492, minus
                // 0.05213 gives 0.6970, and dividing by 0.94787 gives 0.7354, returned as −0.7354.
                return Math.copySign(abs >= 0.0031308049535603718
                        ? (Math.pow(abs, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                        : abs / 0.07739938080495357, x);
            }
            case 4: {
                double abs = x < 0.0 ? -x : x;
                // Undoes case 3 with the same constants: for x = 0.5, 0.94787 × 0.5 + 0.05213 =
                // 0.5261 and 0.5261^2.4 ≈ 0.2140, which case 3 maps back to 0.5; below 0.04045 the
                // value is only scaled by 0.0774.
                return Math.copySign(abs >= 0.04045
                        ? Math.pow(0.9478672985781991 * abs + 0.05213270142180095, 2.4)
                        : 0.07739938080495357 * abs, x);
            }
            // Cases 5 to 8 hand x to ColorSpaces with fixed parameter sets: 5 and 6 use the HLG
            // parameters, and 7 and 8 the PQ parameters, in OETF then EOTF order.
            case 5:
                return ColorSpaces.transferHlgOetf(ColorSpaces.Bt2020HlgTransferParameters, x);
            case 6:
                return ColorSpaces.transferHlgEotf(ColorSpaces.Bt2020HlgTransferParameters, x);
            case 7:
                return ColorSpaces.transferSt2048Oetf(ColorSpaces.Bt2020PqTransferParameters, x);
            case 8:
                return ColorSpaces.transferSt2048Eotf(ColorSpaces.Bt2020PqTransferParameters, x);
            // Other values of i return x unchanged.
            default:
                return x;
        }
    }

    /**
     * Returns false whatever i is.
     */
    @Override
    public boolean evaluate() {
        PermissionActivity.Companion permissionCompanion = PermissionActivity.Companion;
        return false;
    }

    /**
     * Called with the outcome of a feature check; every branch returns without doing anything when
     * enabled is false, so the work below runs only for a positive result.
     */
    @Override
    public void onCompleted(boolean enabled) {
        switch (this.i) {
            case 11:
                // Needs both the check result and FeatureFlags.isEnabled(); three further feature
                // checks then start, each answered by an IdCallback with its own id.
                if (enabled && FeatureFlags.isEnabled()) {
                    FeatureRegistry.checkFeature(new callbacks.IdCallback(7), FeatureKey.CrashReport);
                    FeatureRegistry.checkFeature(new callbacks.IdCallback(8), FeatureKey.ErrorReport);
                    FeatureRegistry.checkFeature(new callbacks.IdCallback(9), FeatureKey.AnrReport);
                    return;
                }
                return;
            case 12:
                if (enabled) {
                    Class cls = AppHelpers.class;
                    // The work is skipped whenever CrashReporter reports the target class as
                    // crashing; the same guard opens most of the branches below.
                    if (CrashReporter.isCrashing(cls)) {
                        return;
                    }
                    try {
                        events.AppSettingsCallback settingsCallback = new events.AppSettingsCallback();
                        // The callback is queued before loadAsync starts, so it is already pending
                        // when loading begins.
                        features.FeatureLoader.pendingCallbacks.add(settingsCallback);
                        features.FeatureLoader.loadAsync();
                        return;
                    } catch (Throwable th) {
                        CrashReporter.handleThrowable(cls, th);
                        return;
                    }
                }
                return;
            case 13:
                if (enabled) {
                    // Cases 13 to 15 each only turn a static FacebookSdk flag on; a false result
                    // leaves the flag as it was rather than clearing it.
                    FacebookSdk.hasCustomTabsPrefetching = true;
                    return;
                }
                return;
            case 14:
                if (enabled) {
                    FacebookSdk.ignoreAppSwitchToLoggedOut = true;
                    return;
                }
                return;
            case 15:
                if (enabled) {
                    FacebookSdk.bypassAppSwitch = true;
                    return;
                }
                return;
            case 17:
                if (!enabled) {
                    return;
                }
                Class cls2 = AnalyticsHelper.class;
                if (CrashReporter.isCrashing(cls2)) {
                    return;
                }
                try {
                    try {
                        // Submits events.Task(4) to the SDK executor; an Exception from getting
                        // the executor or submitting the task is dropped, while any other
                        // Throwable reaches handleThrowable.
                        FacebookSdk.getExecutor().execute(new events.Task(4));
                        return;
                    } catch (Exception e) {
                        FacebookSdk facebookSdk3 = FacebookSdk.INSTANCE;
                        return;
                    }
                } catch (Throwable th2) {
                    CrashReporter.handleThrowable(cls2, th2);
                    return;
                }
            case 18:
                if (enabled) {
                    AppDataCache appDataCache = AppDataCache.INSTANCE;
                    if (CrashReporter.isCrashing(AppDataCache.class)) {
                        return;
                    }
                    try {
                        // Runs only while AppDataCache is not yet enabled, so once a non-empty set
                        // has been loaded, later calls do nothing.
                        if (!AppDataCache.enabled) {
                            AppDataCache appDataCache2 = AppDataCache.INSTANCE;
                            if (!CrashReporter.isCrashing(appDataCache2)) {
                                try {
                                    FeatureSettings settings = features.FeatureLoader.querySettings(FacebookSdk.getApplicationId(), false);
                                    if (settings != null) {
                                        JSONArray eventsArray = settings.eventsArray;
                                        HashSet parsed = null;
                                        if (!CrashReporter.isCrashing(appDataCache2)) {
                                            try {
                                                HashSet set;
                                                try {
                                                    // Turns the settings' events array into a set of
                                                    // strings; a null result or a parse Exception both
                                                    // become an empty set, which in turn leaves
                                                    // AppDataCache disabled.
                                                    set = features.GraphJsonUtils.toStringSet(eventsArray);
                                                    if (set == null) {
                                                        set = new HashSet<>();
                                                    }
                                                } catch (Exception e) {
                                                    set = new HashSet<>();
                                                }
                                                parsed = set;
                                            } catch (Throwable th) {
                                                CrashReporter.handleThrowable(appDataCache2, th);
                                            }
                                        }
                                        // Replaces the cached set only when settings were
                                        // returned; with null settings the earlier items stay and
                                        // decide the flag below.
                                        AppDataCache.items = parsed;
                                    }
                                } catch (Throwable th3) {
                                    CrashReporter.handleThrowable(appDataCache2, th3);
                                }
                            }
                            // Enabled exactly when the cached set has entries: three parsed event
                            // names enable it, and an empty array does not.
                            AppDataCache.enabled = !AppDataCache.items.isEmpty();
                            return;
                        }
                        return;
                    } catch (Throwable th4) {
                        CrashReporter.handleThrowable(AppDataCache.class, th4);
                        return;
                    }
                }
                return;
            case 19:
                if (enabled) {
                    ScreenHelper screenHelper = ScreenHelper.INSTANCE;
                    if (CrashReporter.isCrashing(ScreenHelper.class)) {
                        return;
                    }
                    try {
                        // On an unsupported platform, ComposeSupport is disabled and ScreenHelper
                        // is not started.
                        if (!platform.PlatformCheck.isSupported()) {
                            ComposeSupport.disable();
                            return;
                        } else {
                            // The started flag is set before start() runs, so it already reads
                            // true while starting.
                            ScreenHelper.started.set(true);
                            ScreenHelper.start();
                            return;
                        }
                    } catch (Throwable th5) {
                        CrashReporter.handleThrowable(ScreenHelper.class, th5);
                        return;
                    }
                }
                return;
            case 20:
                if (enabled) {
                    InstallCache installCache = InstallCache.INSTANCE;
                    if (CrashReporter.isCrashing(InstallCache.class)) {
                        return;
                    }
                    try {
                        // Once enabled, later calls return here without querying settings again.
                        if (InstallCache.enabled) {
                            return;
                        }
                        InstallCache installCache2 = InstallCache.INSTANCE;
                        if (!CrashReporter.isCrashing(installCache2)) {
                            try {
                                FeatureSettings settings = features.FeatureLoader.querySettings(FacebookSdk.getApplicationId(), false);
                                if (settings != null) {
                                    // loadFrom is called only when settings exist; with null
                                    // settings, the flag below is decided from whatever
                                    // InstallCache already holds.
                                    installCache2.loadFrom(settings.paramsConfig);
                                }
                            } catch (Throwable th6) {
                                CrashReporter.handleThrowable(installCache2, th6);
                            }
                        }
                        // Either collection having entries enables it; when both are empty it
                        // stays disabled.
                        InstallCache.enabled = !InstallCache.items.isEmpty() || !InstallCache.extraItems.isEmpty();
                        return;
                    } catch (Throwable th7) {
                        CrashReporter.handleThrowable(InstallCache.class, th7);
                        return;
                    }
                }
                return;
            case 21:
                if (enabled) {
                    FeatureCache featureCache = FeatureCache.INSTANCE;
                    if (CrashReporter.isCrashing(FeatureCache.class)) {
                        return;
                    }
                    try {
                        // Enabled is set before refresh, so it stays true even when refresh throws
                        // and the Throwable is reported.
                        FeatureCache.enabled = true;
                        FeatureCache.INSTANCE.refresh();
                        return;
                    } catch (Throwable th8) {
                        CrashReporter.handleThrowable(FeatureCache.class, th8);
                        return;
                    }
                }
                return;
            case 22:
                if (enabled) {
                    if (CrashReporter.isCrashing(DeviceCache.class)) {
                        return;
                    }
                    try {
                        DeviceCache deviceCache2 = DeviceCache.INSTANCE;
                        if (!CrashReporter.isCrashing(deviceCache2)) {
                            try {
                                FeatureSettings settings = features.FeatureLoader.querySettings(FacebookSdk.getApplicationId(), false);
                                if (settings != null) {
                                    // Only assigned when settings exist; enabled becomes true
                                    // whenever config is non-null, including a config kept from an
                                    // earlier call.
                                    DeviceCache.config = settings.rulesConfig;
                                }
                            } catch (Throwable th9) {
                                CrashReporter.handleThrowable(deviceCache2, th9);
                            }
                        }
                        if (DeviceCache.config != null) {
                            DeviceCache.enabled = true;
                            return;
                        }
                        return;
                    } catch (Throwable th10) {
                        CrashReporter.handleThrowable(DeviceCache.class, th10);
                        return;
                    }
                }
                return;
            case 23:
                if (enabled) {
                    BucketCache bucketCache = BucketCache.INSTANCE;
                    if (CrashReporter.isCrashing(BucketCache.class)) {
                        return;
                    }
                    try {
                        BucketCache bucketCache2 = BucketCache.INSTANCE;
                        if (!CrashReporter.isCrashing(bucketCache2)) {
                            try {
                                FeatureSettings settings = features.FeatureLoader.querySettings(FacebookSdk.getApplicationId(), false);
                                if (settings != null) {
                                    // A null parse result leaves the previous BucketCache.items in
                                    // place rather than clearing them.
                                    HashSet parsed = features.GraphJsonUtils.toStringSet(settings.paramsArray);
                                    if (parsed != null) {
                                        BucketCache.items = parsed;
                                    }
                                }
                            } catch (Throwable th12) {
                                CrashReporter.handleThrowable(bucketCache2, th12);
                            }
                        }
                        HashSet items = BucketCache.items;
                        // Only ever switches enabled on; a null or empty set returns without
                        // touching it.
                        if (items != null && !items.isEmpty()) {
                            BucketCache.enabled = true;
                            return;
                        }
                        return;
                    } catch (Throwable th13) {
                        CrashReporter.handleThrowable(BucketCache.class, th13);
                        return;
                    }
                }
                return;
            case 24:
                if (enabled) {
                    GateCache gateCache = GateCache.INSTANCE;
                    if (CrashReporter.isCrashing(GateCache.class)) {
                        return;
                    }
                    try {
                        GateCache.INSTANCE.refresh();
                        // Like BucketCache, GateCache is only switched on here, never off, when
                        // refresh leaves it empty.
                        if (GateCache.items.isEmpty()) {
                            return;
                        }
                        GateCache.enabled = true;
                        return;
                    } catch (Throwable th14) {
                        CrashReporter.handleThrowable(GateCache.class, th14);
                        return;
                    }
                }
                return;
            case 25:
                if (enabled) {
                    HashCache hashCache = HashCache.INSTANCE;
                    if (CrashReporter.isCrashing(HashCache.class)) {
                        return;
                    }
                    try {
                        HashCache.INSTANCE.refresh();
                        // Unlike the branches above, HashCache.enabled is also set to false when
                        // both collections are empty after refresh, so each call reflects the
                        // latest refresh.
                        if (!HashCache.items.isEmpty() || !HashCache.extraItems.isEmpty()) {
                            HashCache.enabled = true;
                            return;
                        } else {
                            HashCache.enabled = false;
                            return;
                        }
                    } catch (Throwable th15) {
                        CrashReporter.handleThrowable(HashCache.class, th15);
                        return;
                    }
                }
                return;
            case 26:
                if (enabled) {
                    try {
                        // keeps the JSONException handler below reachable for the compiler
                        if (false) {
                            throw (JSONException) null;
                        }
                        Object[] args = new Object[1];
                        sdk.RequestCallback requestCallback = new sdk.RequestCallback(1);
                        // Builds a GET request for the path formed by the application id plus
                        // "/cloudbridge_settings", with RequestCallback(1) handling the response;
                        // the request is logged under APP_EVENTS before it executes.
                        ApiRequest request = new ApiRequest(null, FacebookSdk.getApplicationId().concat("/cloudbridge_settings"), null, RequestMethod.GET, requestCallback);
                        args[0] = request;
                        features.SdkLogger.writer.log(GraphRequestOutput.APP_EVENTS, "G7.d", " \n\nCreating Graph Request: \n=============\n%s\n\n ", args);
                        request.execute();
                        return;
                    } catch (JSONException e6) {
                        logging.LogWriter logWriter = features.SdkLogger.writer;
                        logWriter.log(GraphRequestOutput.APP_EVENTS, "G7.d", " \n\nGraph Request Exception: \n=============\n%s\n\n ", new Object[]{errors.ThrowableUtils.stackTraceToString(e6)});
                        return;
                    }
                }
                return;
            case 27:
                if (enabled) {
                    sandbox.PrivacySandbox privacySandbox = sandbox.PrivacySandbox.INSTANCE;
                    if (CrashReporter.isCrashing(sandbox.PrivacySandbox.class)) {
                        return;
                    }
                    try {
                        // The flag is set first, then the registrar and the trigger URL; the URL
                        // is built from FacebookSdk.facebookDomain as it stands when this runs.
                        sandbox.PrivacySandbox.enabled = true;
                        sandbox.PrivacySandbox.registrar = new registration.Registrar(FacebookSdk.getApplicationContext());
                        sandbox.PrivacySandbox.triggerUrl = "https://www." + FacebookSdk.facebookDomain + "/privacy_sandbox/mobile/register/trigger";
                        return;
                    } catch (Throwable th16) {
                        CrashReporter.handleThrowable(sandbox.PrivacySandbox.class, th16);
                        return;
                    }
                }
                return;
            case 28:
                if (enabled) {
                    Tracker.enable();
                    return;
                }
                return;
            default:
                // Any i without its own case, including 1 to 10 and 16, ends here and turns on the
                // shared FlagHolder.enabled atomic flag.
                if (enabled) {
                    AtomicBoolean atomicBoolean = flags.FlagHolder.enabled;
                    if (CrashReporter.isCrashing(flags.FlagHolder.class)) {
                        return;
                    }
                    try {
                        flags.FlagHolder.enabled.set(true);
                        return;
                    } catch (Throwable th17) {
                        CrashReporter.handleThrowable(flags.FlagHolder.class, th17);
                        return;
                    }
                }
                return;
        }
    }
}
