/*
 * An AnalyticsSink that sends events to the Facebook app-events logger and does nothing for every
 * other sink call. The constructor enables SDK auto-init, full initialization, advertiser-ID
 * collection and app-event logging before any event is logged. logEventWithProperties filters the
 * properties on the caller's thread. It then logs on an IO coroutine, first the event itself and
 * then, for two event names, a matching standard event. Each stage catches its own exception and
 * reports it to Timber and Crashlytics, so a failure in the first stage does not skip the second.
 */
package app.analytics.facebook

import android.os.Bundle
import app.analytics2.AnalyticsSink
import app.analytics2.RevenueParser
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Currency
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Facebook Analytics integration.
 */
class FacebookTracker(
  private val logger: AppEventsLogger
) : AnalyticsSink {
  
  init {
    FacebookSdk.setAutoInitEnabled(true)
    FacebookSdk.fullyInitialize()
    FacebookSdk.setAdvertiserIDCollectionEnabled(true)
    FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
  }
  
  private val scope = CoroutineScope(Dispatchers.IO)
  
  override fun setUserProperty(key: String, value: String) {
    // No-op
  }
  
  override fun logEventWithProperties(eventName: String, properties: Map<String, Any?>?) {
    // This event is dropped before filtering or launching, so Facebook never sees it.
    if (eventName == "account_switched") return

    val filtered = SensitiveKeyFilter.filterDroppedKeys(properties)

    scope.launch {
      try {
        if (filtered == null) {
          logger.logEvent(eventName)
        } else {
          val params = Bundle()
          // Every value is stored as its toString text, so a null value becomes the text "null".
          filtered.forEach { (key, value) ->
            runCatching { params.putString(key, value.toString()) }
          }
          val revenue = filtered["value"] as? Number
          val currencyStr = filtered["currency"] as? String
          val currency = currencyStr?.let {
            runCatching { Currency.getInstance(it).currencyCode }.getOrNull()
          }

          // A sum is attached only when value is a Number above zero and currency is a code
          // Currency.getInstance accepts. For example, value=4.99 with currency="USD" logs a sum
          // of 4.99 and fb_currency USD. Value 0 or an unknown code falls back to a plain event
          // without a sum.
          if (revenue != null && revenue.toDouble() > 0 && currency != null) {
            params.putString("fb_currency", currency)
            logger.logEvent(eventName, revenue.toDouble(), params)
          } else {
            logger.logEvent(eventName, params)
          }
        }
      } catch (e: Exception) {
        Timber.e(e, "Facebook logEvent failed for $eventName")
        runCatching { FirebaseCrashlytics.getInstance().recordException(e) }
      }

      // This runs in its own try, so standard events are still attempted after the generic log
      // fails.
      try {
        when (eventName) {
          "subscription_success" -> logSubscribe(filtered)
          "login_success"        -> logCompleteRegistration(filtered)
          else                   -> Unit
        }
      } catch (e: Exception) {
        Timber.e(e, "Facebook standard event failed for $eventName")
        runCatching { FirebaseCrashlytics.getInstance().recordException(e) }
      }
    }
  }
  
  override fun setProperty(key: String, value: String) { /* No-op */ }
  override fun setIdentity(id: String?, flag: Boolean) { /* No-op */ }
  override fun setUserIdForWhiteLabel(userId: String?) { /* no-op */ }
  override fun trackScreenView(screenName: String) { /* no-op */ }
  
  override fun reset() { /* no-op */ }
  override fun flush() { /* no-op */ }
  override fun getSessionId(): String? = null
  
  /**
   * Always logs a value of 1.0, with fb_content set to the map's toString, or empty when there are
   * no properties.
   */
  private fun logCompleteRegistration(props: Map<String, Any>?) {
    if (props != null) {
      val params = Bundle().apply { putString("fb_content", props.toString()) }
      logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, 1.0, params)
    } else {
      logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, 1.0, Bundle().apply { putString("fb_content", "") })
    }
  }
  
  /**
   * Logs both a subscribe event and a purchase with the same amount, currency and params.
   * fb_content_type is empty unless plan_id is a String.
   */
  private fun logSubscribe(props: Map<String, Any>?) {
    val (amount, currency) = RevenueParser.parseRevenue(props)
    val params = Bundle().apply {
      putString("fb_currency", currency.currencyCode)
      putString("fb_content_type", props?.get("plan_id") as? String ?: "")
      putString("fb_content", props?.toString().orEmpty())
    }
    logger.logEvent(AppEventsConstants.EVENT_NAME_SUBSCRIBE, amount.toDouble(), params)
    logger.logPurchase(amount, currency, params)
  }
}
