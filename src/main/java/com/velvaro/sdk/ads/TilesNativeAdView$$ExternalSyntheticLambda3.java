package com.velvaro.sdk.ads;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.firestore.core.OnlineState;
import com.google.firebase.firestore.remote.OnlineStateTracker;
import com.google.firebase.firestore.util.Assert;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.firestore.util.Util;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.SharedPreferencesQueue;
import com.google.firebase.messaging.WithinAppServiceConnection$BindRequest;
import com.velvaro.sdk.ads.models.Ad;
import com.velvaro.sdk.ads.util.PrintMessage;

import io.grpc.CallOptions$Key;
import io.grpc.SynchronizationContext$ManagedRunnable;
import io.grpc.internal.BackoffPolicyRetryScheduler;
import io.grpc.internal.RetriableStream$3;
import io.grpc.internal.RetryScheduler;
import io.grpc.internal.RetryingNameResolver;
import io.grpc.internal.RetryingNameResolver$RetryingListener;

import java.util.ArrayDeque;
import java.util.Locale;

public final /* synthetic */ class TilesNativeAdView$$ExternalSyntheticLambda3 implements Runnable {
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ TilesNativeAdView$$ExternalSyntheticLambda3(Object obj, int i) {
        this.classId = i;
        this.f$0 = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.classId;
        if (i == 0) {
            // Impression call for a VeVe ad
            try {
                RetrofitClient.getInstance("").getMyApi().performPostApiCall(((Ad) this.f$0).getImpurl()).execute();
            } catch (Exception ex) {
                PrintMessage.printDebugMessage(ex);
            }
        } else if (i != 1) {
            if (i == 2) {
                AsyncQueue.$r8$lambda$jx84dqgUsF4ojecSMurRqFLFD1Y((Throwable) this.f$0);
            } else if (i == 3) {
                AsyncQueue.DelayedTask.$r8$lambda$9BXioagktdupZWFTAaXUZGAu7Gk((AsyncQueue.DelayedTask) this.f$0);
            } else if (i == 4) {
                Util.$r8$lambda$AmCZXquM48mSGN8EWX84HPtVZLM((RuntimeException) this.f$0);
            } else if (i != 5) {
                if (i == 6) {
                    SharedPreferencesQueue sharedPreferencesQueue = (SharedPreferencesQueue) this.f$0;
                    synchronized (sharedPreferencesQueue.internalQueue) {
                        SharedPreferences.Editor editor = ((SharedPreferences) sharedPreferencesQueue.sharedPreferences).edit();
                        String queueName = sharedPreferencesQueue.queueName;
                        StringBuilder builder = new StringBuilder();
                        for (String item : (ArrayDeque<String>) sharedPreferencesQueue.internalQueue) {
                            builder.append(item);
                            builder.append(sharedPreferencesQueue.itemSeparator);
                        }
                        editor.putString(queueName, builder.toString()).commit();
                    }
                } else if (i == 7) {
                    WithinAppServiceConnection$BindRequest withinAppServiceConnection$BindRequest = (WithinAppServiceConnection$BindRequest) this.f$0;
                    Log.w("FirebaseMessaging", "Service took too long to process intent: " + withinAppServiceConnection$BindRequest.intent.getAction() + " finishing.");
                    withinAppServiceConnection$BindRequest.taskCompletionSource.trySetResult(null);
                } else if (i != 8) {
                    RetryingNameResolver retryingNameResolver = ((RetryingNameResolver$RetryingListener) this.f$0).this$0;
                    RetryScheduler retryScheduler = retryingNameResolver.retryScheduler;
                    ((BackoffPolicyRetryScheduler) retryScheduler).schedule(new RetriableStream$3(retryingNameResolver, 11));
                } else {
                    BackoffPolicyRetryScheduler backoffPolicyRetryScheduler = (BackoffPolicyRetryScheduler) this.f$0;
                    CallOptions$Key callOptions$Key = backoffPolicyRetryScheduler.scheduledHandle;
                    if (callOptions$Key != null) {
                        SynchronizationContext$ManagedRunnable synchronizationContext$ManagedRunnable = (SynchronizationContext$ManagedRunnable) callOptions$Key.debugString;
                        if (!synchronizationContext$ManagedRunnable.hasStarted && !synchronizationContext$ManagedRunnable.isCancelled) {
                            callOptions$Key.cancel();
                        }
                    }
                    backoffPolicyRetryScheduler.policy = null;
                }
            } else {
                FirebaseInstallations.$r8$lambda$I1grW_4o_Il_PrAI7e2LxaMkrbQ((FirebaseInstallations) this.f$0);
            }
        } else {
            OnlineStateTracker onlineStateTracker = (OnlineStateTracker) this.f$0;
            onlineStateTracker.onlineStateTimer = null;
            Assert.hardAssert(onlineStateTracker.state == OnlineState.UNKNOWN, "Timer should be canceled if we transitioned to a different state.");
            onlineStateTracker.logClientOfflineWarningIfNecessary(String.format(Locale.ENGLISH, "Backend didn't respond within %d seconds\n", Integer.valueOf(10)));
            onlineStateTracker.setAndBroadcastState(OnlineState.OFFLINE);
        }
    }
}
