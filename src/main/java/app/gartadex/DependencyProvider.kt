/*
 * Serves as a zero-argument factory whose kind code, fixed at construction, picks what each invoke
 * call produces: fresh Compose boolean or null state holders, serializers for string lists and
 * language data, view-model factories, configured HTTP and Retrofit clients, a set of locale tags,
 * a monotonic timestamp or a reflected field. Several codes instead send an analytics event and
 * return Unit, so they act only for their side effect. Nothing is cached between calls, so each
 * invocation builds a new object or sends the event again.
 */
package app.gartadex

import com.syrono.ai.keyboard.analytics.Analytics
import app.correction.DeadlineSettings
import app.tracking.Analytics as AnalyticsEvents
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.viewModelFactory
import app.autocorrect.PredictionManager
import timber.log.Timber
import app.navstate.SavedStateViewModel
import app.spelling.WordBoundaries2
import app.spelling.LanguagePackComponentSerializer
import app.richmedia.ApiKeyDecryptor
import app.richmedia.KlipyApi
import app.richmedia.TagNormalizer
import app.pointers.LanguageTagCompanion
import androidx.compose.runtime.mutableStateOf
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.analytics2.AnalyticsFacade
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

class DependencyProvider(
  private val kind: Int,
) : () -> Any? {
  /**
   * Codes 0 through 28 are matched explicitly; any other value, including a negative one, falls to
   * the last branch and logs the keys-layout settings view.
   */
  override fun invoke(): Any? = when (kind) {
    0 -> mutableStateOf(false)
    1 -> {
      AnalyticsEvents.trackWithParam("source", "home", AnalyticsFacade, "signed_out_banner_shown")
      Unit
    }
    2 -> {
      Analytics.track("viewed_referral_screen", null)
      Unit
    }
    // Milliseconds from the monotonic clock, good for measuring intervals but not wall time; for
    // example 5_000_000_000 ns gives 5000.
    3 -> System.nanoTime() / 1_000_000
    4 -> DeadlineSettings.INSTANCE
    5 -> OkHttpClient.Builder()
      .connectTimeout(15, TimeUnit.SECONDS)
      .readTimeout(30, TimeUnit.SECONDS)
      .build()

    // Language/country tags of all locales with a two-letter country code
    6 -> LinkedHashSet<String>().apply {
      // The LinkedHashSet keeps tags in the order locales are reported and drops repeated keys, a
      // null key from TagNormalizer skips the locale, and the length check also excludes numeric
      // region codes such as 419.
      for (locale in Locale.getAvailableLocales()) {
        val language = locale.language
        val country = locale.country
        if (language.isEmpty() || country.length != 2) continue
        TagNormalizer.keyFor(language, country)?.let { add(it) }
      }
    }
    7 -> {
      val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

      // The base path comes from the backend.url system property, with trailing slashes trimmed
      // and a service segment appended, or from a fixed default host when the property is absent;
      // the loaded key then becomes a path segment after api/v1.
      Retrofit.Builder()
        .baseUrl((System.getProperty("backend.url")?.let { it.trimEnd('/') + "/klipy/" } ?: "https://api.klipy.com/") + "api/v1/${ApiKeyDecryptor.loadKey()}/")
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(KlipyApi::class.java)
    }
    8 -> mutableStateOf(false)
    9 -> {
      Analytics.track("view_clipboard_settings", null)
      Unit
    }
    // Reflective access to the engine's private user bigram store; null if unavailable
    10 -> runCatching {
      // This yields the Field, not its value. getDeclaredField finds only fields declared on
      // PredictionManager itself. isAccessible is needed before a private field can be read.
      PredictionManager::class.java.getDeclaredField("userBigramStore").apply {
        isAccessible = true
      }
    }.onFailure { t -> Timber.w(t, "Engine bigram store not reachable") }
      .getOrNull()

    11 -> ListSerializer(String.serializer())
    12 -> LanguageTagCompanion.serializer()
    13 -> ListSerializer(String.serializer())
    14 -> ListSerializer(LanguagePackComponentSerializer)
    15 -> WordBoundaries2.getWordBreakers()
    16 -> ListSerializer(String.serializer())

    17 -> mutableStateOf(false)
    18 -> mutableStateOf(null)
    19 -> mutableStateOf(null)
    20 -> mutableStateOf(false)
    21 -> SavedStateViewModelFactory()
    22 -> viewModelFactory {
      // createSavedStateHandle reads the creation extras given by the caller, so this factory
      // works only where those extras carry a SavedStateRegistryOwner and a ViewModelStoreOwner.
      initializer { SavedStateViewModel(createSavedStateHandle()) }
    }

    23 -> mutableStateOf(false)
    24 -> mutableStateOf(false)
    25 -> {
      Analytics.track("view_gestures_settings", null)
      Unit
    }
    26 -> mutableStateOf(false)
    27 -> {
      Analytics.track("view_input_feedback_settings", null)
      Unit
    }
    28 -> mutableStateOf(false)
    else -> {
      Analytics.track("view_keys_layout_settings", null)
      Unit
    }
  }
}
