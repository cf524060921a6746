/*
 * Loads a single AdMob native ad through a suspending call and returns a view the caller can place
 * straight into its layout. The native-ad callback inflates the ad layout, applies theme colours,
 * trims and fills the text, icon and call-to-action, then resumes the coroutine with that view.
 * The listener reports lifecycle events to Analytics, and on a load failure it resumes with a
 * hidden ViewStub instead. Every event of one call carries the same random flow id, so the
 * request, load, impression and click records can be joined. The request event is tracked first,
 * and only then is the load started.
 */
package com.syrono.ai.keyboard.ads

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources.getDrawable
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import timber.log.Timber
import java.util.UUID

object GoogleAdMobManager {
    /**
     * Suspends until either forNativeAd or onAdFailedToLoad resumes the continuation, so the
     * result is either a filled NativeAdView or a GONE ViewStub; callBackOnLoadSuccess runs on
     * success, before the view is built.
     */
    suspend fun loadNativeAd(
        context: Context,
        adUnitId: String,
        screen: String,
        callBackOnLoadSuccess: () -> Unit,
        isDarkTheme: Boolean
    ): View = suspendCancellableCoroutine { continuation ->
        val adRequestFlowId = UUID.randomUUID().toString()
        // The flow id generated just above is captured by the ad callback and by every listener
        // method, tying all events of this one request together.
        val builder = AdLoader.Builder(context, adUnitId)
        builder.forNativeAd { ad: NativeAd ->
            if (!continuation.isActive) {
                ad.destroy()
                return@forNativeAd
            }
            callBackOnLoadSuccess.invoke()
            Timber.d("<<<<Ads " + "Headline: " + ad.headline + "\n" +
                "Body: " + ad.body + "\n" +
                "Advertiser: " + ad.advertiser + "\n" +
                "CTA: " + ad.callToAction + "\n" +
                "Store: " + ad.store + "\n" +
                "Price: " + ad.price + "\n" +
                "Star: " + ad.starRating)
            // Inflating with a null parent means the root's layout params are only applied once
            // the caller adds the returned view to a container.
            val nativAdView = LayoutInflater.from(context).inflate(R.layout.layout_native_ad_view, null) as NativeAdView
            val nativeView = nativAdView.findViewById(R.id.nativeAdView) as NativeAdView
            val headlineView = nativAdView.findViewById(R.id.adHeadline) as TextView
            val bodyView = nativAdView.findViewById(R.id.adBody) as TextView
            val backgroundContainer = nativAdView.findViewById(R.id.background_container) as View
            val appIconView = nativAdView.findViewById(R.id.adAppIcon) as ImageView
            val adCallToActionButton = nativAdView.findViewById(R.id.adCallToActionButton) as Button
            // Only the dark theme overrides colours; otherwise the layout's own defaults stay in
            // place.
            if (isDarkTheme) {
                backgroundContainer.background = getDrawable(context, R.drawable.background_black_corner_radius_8dp_stroke_grey200)
                headlineView.setTextColor(context.getColor(R.color.white))
                bodyView.setTextColor(context.getColor(R.color.grey200))
                nativeView.setBackgroundColor(context.getColor(R.color.black))
                adCallToActionButton.setBackgroundColor(context.getColor(R.color.grey50))
            }
            nativeView.headlineView = headlineView
            nativeView.bodyView = bodyView
            nativeView.iconView = appIconView
            nativeView.callToActionView = adCallToActionButton
            // Missing headline or body text becomes an empty string, so the length checks below
            // never meet null.
            var headline: String = ad.headline ?: ""
            var body = ad.body ?: ""
            // When the body is empty, the headline moves into the body and the advertiser becomes
            // the headline; for example, headline "Fast app", empty body and advertiser "Studio"
            // give headline "Studio" and body "Fast app".
            if (body.isEmpty()) {
                body = headline
                headline = ad.advertiser ?: ""
            }
            // Headlines over 25 characters keep their first 25 and gain "...", so a 30-character
            // headline shows as 28 characters, while one of exactly 25 is left unchanged.
            if (headline.length>25) {
                headline = headline.substring(0, 25) + "..."
            }
            headlineView.text = headline
            nativAdView.headlineView = headlineView
            // The body follows the same rule with a limit of 90, so a 100-character body shows as
            // 93 characters.
            if (body.length>90) {
                body = body.substring(0, 90) + "..."
            }
            // "Ad." label in accent colour, slightly enlarged, followed by the body text
            val spannableStringBuilder = SpannableStringBuilder()
            val colorSpan = ForegroundColorSpan(context.getColor(R.color.colorFuschia))
            // The builder is still empty here, so both spans start at 0 and end after the three
            // characters of "Ad.". With SPAN_INCLUSIVE_EXCLUSIVE, text appended at the end is not
            // covered, so the space and the body stay plain.
            val colorStart = spannableStringBuilder.length
            val sizeSpan = RelativeSizeSpan(1.1f)
            val sizeStart = spannableStringBuilder.length
            spannableStringBuilder.append("Ad.")
            spannableStringBuilder.setSpan(sizeSpan, sizeStart, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.setSpan(colorSpan, colorStart, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.append(" ")
            spannableStringBuilder.append(body)
            // The text is set as an immutable SpannedString copy of the builder.
            bodyView.text = SpannedString(spannableStringBuilder)
            nativAdView.bodyView = bodyView
            // Without an icon, the image view is removed from layout so it takes no space.
            if (ad.icon != null) {
                appIconView.setImageDrawable(ad.icon?.drawable)
                appIconView.visibility = View.VISIBLE
            } else {
                appIconView.visibility = View.GONE
            }
            nativAdView.iconView = appIconView
            // The button depends on the store field, not on callToAction: an ad with a
            // call-to-action but no store still hides the button.
            if (ad.store.isNullOrEmpty()) {
                adCallToActionButton.visibility = View.GONE
            } else {
                adCallToActionButton.text = ad.callToAction
                nativAdView.callToActionView = adCallToActionButton
            }
            // valueMicros is in millionths of the currency unit, so 1500 means 0.0015 of
            // currencyCode.
            ad.setOnPaidEventListener(OnPaidEventListener { adValue: AdValue ->
                trackOnPaidEvent(
                    adValue.precisionType,
                    adValue.valueMicros,
                    AdCategory.NATIVE.value,
                    adUnitId,
                    adValue.currencyCode
                )
            })
            // setNativeAd binds the ad to the view after its asset views are assigned, and the
            // same view is then handed to the suspended caller.
            nativAdView.setNativeAd(ad)
            continuation.resume(nativAdView)
        }
        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdClicked() {
                Analytics.track(
                    "ad_clicked",
                    mapOf(
                        "ad_type" to AdCategory.NATIVE.value,
                        "ad_request_flow_id" to adRequestFlowId,
                        "ad_unit_id" to adUnitId,
                        "screen" to screen
                    )
                )
            }

            override fun onAdClosed() {
                Analytics.track(
                    "ad_closed",
                    mapOf(
                        "ad_type" to AdCategory.NATIVE.value,
                        "ad_request_flow_id" to adRequestFlowId,
                        "ad_unit_id" to adUnitId,
                        "screen" to screen
                    )
                )
            }

            // The error reaches analytics as "code:message".
            override fun onAdFailedToLoad(adError: LoadAdError) {
                trackOnAdFailedToLoad(
                    AdCategory.NATIVE.value,
                    adRequestFlowId,
                    adUnitId,
                    "${adError.code}:${adError.message}",
                    screen
                )
                // A GONE ViewStub takes no layout space, so a caller can add the result whether or
                // not the ad loaded.
                val viewBlank = ViewStub(context)
                viewBlank.visibility = View.GONE
                continuation.resume(viewBlank)
            }

            override fun onAdImpression() {
                Analytics.track(
                    "ad_impression",
                    mapOf(
                        "ad_type" to AdCategory.NATIVE.value,
                        "ad_request_flow_id" to adRequestFlowId,
                        "ad_unit_id" to adUnitId,
                        "screen" to screen
                    )
                )
            }

            override fun onAdLoaded() {
                Analytics.track(
                    "ad_loaded",
                    mapOf(
                        "ad_type" to AdCategory.NATIVE.value,
                        "ad_request_flow_id" to adRequestFlowId,
                        "ad_unit_id" to adUnitId,
                        "screen" to screen
                    )
                )
            }

            override fun onAdOpened() {
                Analytics.track(
                    "ad_opened",
                    mapOf(
                        "ad_type" to AdCategory.NATIVE.value,
                        "ad_request_flow_id" to adRequestFlowId,
                        "ad_unit_id" to adUnitId,
                        "screen" to screen
                    )
                )
            }
        }
        ).withNativeAdOptions(NativeAdOptions.Builder().build()).build()
        // The request event is tracked before loadAd, so in analytics it comes ahead of this
        // flow's loaded or failed event.
        Analytics.track(
            "ad_load_request",
            mapOf(
                "ad_type" to AdCategory.NATIVE.value,
                "ad_request_flow_id" to adRequestFlowId,
                "ad_unit_id" to adUnitId,
                "screen" to screen
            )
        )
        // loadAd runs asynchronously; the coroutine stays suspended until one of the callbacks
        // above resumes it.
        adLoader.loadAd(AdRequest.Builder().build())
    }
}
