/*
 * Runs one of two jobs, chosen by kind, on whatever thread executes it. Kind 0 sends an impression
 * request to the stored string. Any other kind asks the Facebook Graph API whether codeless app
 * indexing is enabled for the stored application id. The indexing path builds a device info array,
 * posts it with the current device session id, and writes the answer into CodelessManager's shared
 * static state: the enabled flag, the session id, the view indexer schedule and the checking flag.
 */
package com.velvaro.sdk.ads;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.appevents.codeless.CodelessManager;
import com.facebook.appevents.codeless.ViewIndexer;
import com.facebook.appevents.internal.AppEventUtility;
import com.facebook.internal.AttributionIdentifiers;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.UnsignedKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppIndexingSessionTask implements Runnable {
    /**
     * Selects the job in run: 0 means an impression request, and every other value means the app
     * indexing session check.
     */
    public final int kind;
    public final String applicationId;

    public AppIndexingSessionTask(String applicationId, int kind) {
        this.kind = kind;
        this.applicationId = applicationId;
    }

    public final void run() {
        switch (kind) {
            case 0:
                // Here applicationId is passed as the request URL. sendImpressionRequest runs
                // synchronously and logs any failure instead of throwing.
                VisibilityTracker.sendImpressionRequest(this.applicationId);
                return;
            default:
                String applicationId = this.applicationId;
                CodelessManager codelessManager = CodelessManager.INSTANCE;
                // When CrashShieldHandler has marked CodelessManager as crashing, the whole check
                // is skipped. Otherwise any Throwable below is handed to handleThrowable rather
                // than escaping run.
                if (!CrashShieldHandler.isObjectCrashing(CodelessManager.class)) {
                    try {
                        Bundle bundle = new Bundle();
                        AttributionIdentifiers attributionIdentifiers = AttributionIdentifiers.Companion.getAttributionIdentifiers(FacebookSdk.getApplicationContext());
                        JSONArray jSONArray = new JSONArray();
                        jSONArray.put(Build.MODEL == null ? "" : Build.MODEL);
                        // A missing identifiers object and a missing advertiser id both fall back
                        // to an empty string, so the array keeps its fixed positions.
                        if ((attributionIdentifiers == null ? null : attributionIdentifiers.getAndroidAdvertiserId()) != null) {
                            jSONArray.put(attributionIdentifiers.getAndroidAdvertiserId());
                        } else {
                            jSONArray.put("");
                        }
                        jSONArray.put("0");
                        jSONArray.put(AppEventUtility.isEmulator() ? "1" : "0");
                        // Reading the configuration may throw. The exception is swallowed and the
                        // default locale is used, so a language and country such as en and US
                        // become en_US.
                        Locale locale = null;
                        try {
                            Configuration configuration = FacebookSdk.getApplicationContext().getResources().getConfiguration();
                            if (configuration != null) {
                                locale = configuration.locale;
                            }
                        } catch (Exception e) {
                        }
                        if (locale == null) {
                            locale = Locale.getDefault();
                            UnsignedKt.checkNotNullExpressionValue(locale, "getDefault()");
                        }
                        jSONArray.put(locale.getLanguage() + "_" + locale.getCountry());
                        String jSONArray2 = jSONArray.toString();
                        UnsignedKt.checkNotNullExpressionValue(jSONArray2, "extInfoArray.toString()");
                        bundle.putString("device_session_id", CodelessManager.getCurrentDeviceSessionID$facebook_core_release());
                        bundle.putString("extinfo", jSONArray2);
                        String format = String.format(Locale.US, "%s/app_indexing_session", Arrays.copyOf(new Object[]{applicationId}, 1));
                        UnsignedKt.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");
                        // executeAndWait blocks this thread until the Graph response arrives. A
                        // null graph object counts as indexing disabled.
                        JSONObject jSONObject = new GraphRequest((AccessToken) null, format, bundle, HttpMethod.POST, (GraphRequest.Callback) null).executeAndWait().graphObject;
                        CodelessManager.isAppIndexingEnabled.set(jSONObject != null && jSONObject.optBoolean("is_app_indexing_enabled", false));
                        AtomicBoolean atomicBoolean = CodelessManager.isAppIndexingEnabled;
                        // When disabled, the device session id is cleared. When enabled, the view
                        // indexer is scheduled if one exists.
                        if (!atomicBoolean.get()) {
                            CodelessManager.deviceSessionID = null;
                        } else {
                            ViewIndexer viewIndexer = CodelessManager.viewIndexer;
                            if (viewIndexer != null) {
                                viewIndexer.schedule();
                            }
                        }
                        CodelessManager.isCheckingSession = false;
                        return;
                    } catch (Throwable th) {
                        CrashShieldHandler.handleThrowable(CodelessManager.class, th);
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
