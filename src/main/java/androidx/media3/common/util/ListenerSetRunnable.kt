/*
 * Each branch of run reads the same three untyped inputs (first, second, event) and casts them to
 * the types it needs. The branches notify listener holders, deliver or park activity results,
 * report a cancelled intent-sender launch, forward a diagnostics result, turn an install referrer
 * response into analytics properties and stored preferences, query subscription purchase history,
 * or pass a Firestore stream message on. One of two constructors sets the fields. After that, run
 * only reads them, so a prefix paired with arguments of the wrong types fails at the first cast
 * with ClassCastException.
 */
package androidx.media3.common.util

import android.app.Activity.RESULT_CANCELED
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultRegistry
import androidx.appcompat.app.ActionBar
import androidx.compose.animation.core.ArcSpline
import androidx.core.splashscreen.SplashScreen
import androidx.profileinstaller.ProfileInstaller
import coil.ImageLoaders
import coil.util._Bitmaps
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerClientImpl
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.analytics.Analytics
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.iap.`InAppPurchaseAutoLogger$$ExternalSyntheticLambda1`
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.remote.AbstractStream
import com.google.firebase.firestore.util.Logger
import com.google.protobuf.MessageLite
import dev.patrickgold.jetpref.datastore.model.BooleanPreferenceData
import io.grpc.okhttp.internal.StatusLine
import java.io.Serializable
import java.util.Locale
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.jvm.internal.Ref

/**
 * Runnable that performs one of several deferred tasks, selected by [prefix].
 */
class ListenerSetRunnable : Runnable {
    /**
     * The casts below are unchecked because first and event are held as Any?, so their generic
     * types cannot be checked when the code runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each branch uses only the fields it casts. For example, branch 3 ignores nothing but
        // uses second as a code and event as the payload, while branch 1 treats second as a
        // request code.
        when (prefix) {
            // Iterates the CopyOnWriteArraySet in first, so listeners added or removed while
            // events go out do not disturb this loop.
            0 ->
                for (holder: ListenerSet.ListenerHolder<Any> in first as CopyOnWriteArraySet<ListenerSet.ListenerHolder<Any>>) {
                    // Released holders are skipped, so a listener removed before this runnable
                    // runs receives nothing.
                    if (!holder.released) {
                        // The value -1 in second means the event carries no flag, so the flags
                        // builder is left unchanged.
                        if (second != -1) {
                            holder.flagsBuilder.add((second))
                        }
                        // The holder is marked before the listener is invoked, so it gets an
                        // iteration-finished event even if the callback itself queues more work.
                        holder.needsIterationFinishedEvent = true
                        (event as ListenerSet.Event<Any>).invoke(holder.listener)
                    }
                }
            // Looks up the registry key for the request code in second and delivers event's arcs
            // either to a registered callback or into the parked results.
            1 -> {
                val arcs = (this.event as ArcSpline).arcs as Serializable
                val rr = this.first as ActivityResultRegistry
                val keyToRc: Map<Int, String> = rr.rcToKey
                val requestCode: Int = this.second
                val key: String? = keyToRc.get(requestCode)
                // An unknown request code ends the branch and drops the result.
                if (key == null) return
                val callbackAndContract = rr.keyToCallback.get(key)
                // With no callback registered yet, any raw pending result for the key is removed
                // and the parsed value is stored, so a later registration can pick it up.
                if (callbackAndContract == null || callbackAndContract.callback == null) {
                    rr.pendingResults.remove(key)
                    rr.parsedPendingResults.put(key, arcs)
                    return
                }
                val callback = callbackAndContract.callback as ActivityResultCallback<Any?>
                // The callback fires only if the key was still marked as launched, and removing it
                // here means the same launch is delivered at most once.
                if (rr.launchedKeys.remove(key)) {
                    callback.onActivityResult(arcs)
                }
            }
            // Reports a failed intent-sender launch as a RESULT_CANCELED result. The
            // SendIntentException from event travels in the extra, and second is the request code.
            2 -> {
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", event as IntentSender.SendIntentException)
                (first as ActivityResultRegistry).dispatchResult(this.second, RESULT_CANCELED, intent)
            }
            // Passes second and event straight through to the diagnostics callback held in the
            // splash screen implementation's backgroundResId.
            3 -> ((first as SplashScreen.Impl).backgroundResId as ProfileInstaller.DiagnosticsCallback).onResultReceived(this.second, this.event)
            4 -> {
                val installReferrerClientImpl = this.first as InstallReferrerClientImpl
                val application = this.event as App
                val errorCode: Int = this.second
                // Only the OK response is handled here, and any other code leaves the client and
                // its connection as they are.
                when(errorCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                       try {
                         // A null install version becomes "unknown" later on, but nothing is done
                         // at all unless the referrer string is non-null.
                         var installVersion:String? = installReferrerClientImpl.getInstallReferrer()
                               .getInstallVersion()
                         val referrerBeginTs:Long = installReferrerClientImpl.getInstallReferrer()
                               .getInstallBeginTimestampSeconds()
                         val referrerClickTs:Long = installReferrerClientImpl.getInstallReferrer()
                               .getReferrerClickTimestampSeconds()
                         val installReferrer:String? = installReferrerClientImpl.getInstallReferrer().getInstallReferrer()
                         if(installReferrer!=null) {
                             if(installVersion == null)
                             {
                                 installVersion="unknown"
                             }

                             // The count is read before it is incremented below, so the first
                             // tracked install reports "0". If 2 is stored, the event carries "2"
                             // and the stored value becomes 3.
                             val referrerTrackCount:Int=application.onBoardingPreferenceManager.crashSafePref?.getInt("referrerDataTrackTimes", 0) ?: 0
                             val referrerParams = mapOf(Pair("referrer_install_version",installVersion),Pair("referrer_install_begin_timestamp",referrerBeginTs.toString()),Pair("referrer_click_timestamp",referrerClickTs.toString()),Pair("referrer_params",installReferrer),Pair("referrer_track_count",referrerTrackCount.toString()))

                             // This flag is set when any campaign or adgroup_name key in the
                             // unpacked referral data has a value containing "offer" in any case.
                             // For example, campaign_name=Spring_Offer sets it.
                             var isReferrerContainAdPage=false
                                referrerParams.forEach { (key,value)->

                                    Analytics.setUserProperty(key, value)
                                }

                                Analytics.setSuperProperty("referrer_params", installReferrer)
                                Analytics.setSuperProperty("referrer_install_version",installVersion)

                                // The raw referrer string is split into key/value pairs, and each
                                // pair becomes both a user property and a super property.
                                val refererData= _Bitmaps.unwrapRefererData(installReferrer)
                             var facebookData:Map<String,String> = emptyMap()
                             refererData.forEach { (key,value)->

                                 Analytics.setUserProperty(key, value)
                                 Analytics.setSuperProperty(key,value)

                                 if(key.contains("utm_content")) {
                                     // facebookData is reassigned for each utm_content key, so
                                     // after the loop it holds only the map from the last such
                                     // key.
                                     facebookData=ImageLoaders.unwrapFacebookReferralData(value)
                                     facebookData.forEach { (referralKey,referralValue)->

                                         Analytics.setUserProperty(referralKey, referralValue)
                                         Analytics.setSuperProperty(referralKey, referralValue)

                                         if(referralKey.lowercase(Locale.ENGLISH).contains("campaign", ignoreCase = true) || referralKey.lowercase(Locale.ENGLISH).contains("adgroup_name", ignoreCase = true) )
                                         {
                                             if(referralValue.lowercase(Locale.ENGLISH).contains("offer", ignoreCase = true))
                                             {
                                                 isReferrerContainAdPage=true
                                             }
                                         }

                                     }
                                 }

                                 // Any key containing referredUserId hands its value to the
                                 // referrer handling for storage.
                                 if(key.contains("referredUserId"))
                                 {
                                     application.referrerHandling.saveReferrerDetails(value)
                                 }

                             }

                             // A matching offer campaign sets the subscription-offer preference
                             // and tracks a dedicated event.
                             if(isReferrerContainAdPage)
                             {
                                 (application.prefs.subscriptionOffer.callsFailed as BooleanPreferenceData).set(true, true)
                                 Analytics.track("offer_from_facebook", null)
                             }

                                // Map plus gives the right-hand map priority, so on a duplicate
                                // key a facebookData value overrides refererData, which overrides
                                // referrerParams.
                                val updatedReferrerDetail=referrerParams+refererData+facebookData
                               application.sendAppReferralToServer.storeAppReferralParams(updatedReferrerDetail)
                             Analytics.track("install_referrer", updatedReferrerDetail)

                             // The put and the commit both go through nullable editor references,
                             // so a null editor leaves the track count unchanged.
                             val onBoardingPreference=application.onBoardingPreferenceManager
                             val currentCount:Int=onBoardingPreference.crashSafePref?.getInt("referrerDataTrackTimes", 0) ?: 0
                             onBoardingPreference.crashSafeEditor?.putInt("referrerDataTrackTimes", currentCount+1)
                             onBoardingPreference.crashSafeEditor?.commit()


                         }
                         // Close the connection to the referrer service.
                         installReferrerClientImpl.clientState = 3
                         // These teardown steps are inside the try, so an exception thrown earlier
                         // in this block skips unbinding and leaves service set.
                         if (installReferrerClientImpl.serviceConnection != null) {
                        ActionBar.logVerbose("Unbinding from service.")
                        installReferrerClientImpl.mApplicationContext.unbindService(installReferrerClientImpl.serviceConnection)
                        installReferrerClientImpl.serviceConnection = null
                    }
                    installReferrerClientImpl.service = null
                       }catch (ex:java.lang.Exception)
                       {
                           // Any Exception thrown while reading or processing the referrer is
                           // recorded and not rethrown.
                           FirebaseCrashlytics.getInstance().recordException(ex)
                       }

                    }
                }
            }
            // Queries subscription purchase history through the wrapper held in the ObjectRef,
            // with second as the billing client version and event as the context.
            5 -> {
                val billingClientRef = this.first as Ref.ObjectRef<*>
                val context = this.event as Context
                // If the crash shield reports the logger class as crashing, the branch returns
                // before touching the billing client.
                if (CrashShieldHandler.isObjectCrashing(InAppPurchaseAutoLogger::class.java)) {
                    return
                }
                try {
                    val billingClientVersion: Int = this.second
                    (billingClientRef.element as InAppPurchaseBillingClientWrapper).queryPurchaseHistory(
                        InAppPurchaseUtils.IAPProductType.SUBS,
                        `InAppPurchaseAutoLogger$$ExternalSyntheticLambda1`(
                            billingClientVersion,
                            1,
                            context
                        )
                    )
                } catch (t: Throwable) {
                    // Every Throwable, errors included, goes to the crash shield handler instead
                    // of propagating out of run.
                    CrashShieldHandler.handleThrowable(t, InAppPurchaseAutoLogger::class.java)
                }
            }
            else -> {
                // In this default branch, every prefix not listed above is treated as a stream
                // message. The stream comes from the message of the StatusLine in first, and the
                // response comes from event.
                val streamObserver = first as StatusLine
                // The logged stream id is the identity hash in hexadecimal, and second is printed
                // as the received count.
                val log: Boolean = Logger.isDebugEnabled()
                val responseType: MessageLite? = this.event as MessageLite?
                val stream = streamObserver.message as AbstractStream<*, MessageLite?, *>
                if (log) {
                    Logger.debug(
                        stream.javaClass.simpleName,
                        "(%x) Stream received (%s): %s",
                        System.identityHashCode(stream),
                        second,
                        responseType
                    )
                }
                // A second of 1 marks the first response on the stream and goes to onFirst, while
                // any other value goes to onNext.
                if (second == 1) {
                    stream.onFirst(responseType)
                } else {
                    stream.onNext(responseType)
                }
            }
        }
    }

    /**
     * Holds a different object for each prefix, such as a holder set, a registry, a referrer
     * client, a billing ref or a status line.
     */
    val first: Any?
    val second: Int
    /**
     * Holds the payload for the chosen branch, such as an event, arcs, an exception, the
     * application or a context.
     */
    val event: Any?
    val prefix: Int

    /**
     * The general constructor stores start in second and end in event, so callers choose which
     * branch run takes by passing prefix.
     */
    constructor(first: Any?, start: Int, end: Any?, prefix: Int) {
        this.first = first
        second = start
        event = end
        this.prefix = prefix
    }

    /**
     * This constructor is used only for referrer responses and fixes prefix at 4, with start as
     * the response code.
     */
    constructor(start: Int, installReferrerClientImpl: InstallReferrerClientImpl, application: App) {
        first = installReferrerClientImpl
        second = start
        event = application
        prefix = 4
    }

}
