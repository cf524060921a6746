/*
 * Maps a fixed integer case to a no-argument body. The bodies build new Compose mutable states and
 * kotlinx list serializers for synced clips and themes, open keyboard screens, touch Firebase Auth
 * and handwriting, or compute small values. Nothing is cached, so every invocation builds a fresh
 * value. The file-wide suppression of invisible-member errors lets case 26 call
 * createMarkedEnumSerializer from the kotlinx.serialization internal package.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation

import androidx.compose.runtime.mutableStateOf
import app.dictionary.WordSource
import app.handwriting.HandwritingRecognizerManager
import app.handwriting.HandwritingSession
import app.handwriting.LanguageTags
import app.signin.AppLinkEmailSender
import app.sync.model.DeletedClipSerializer
import app.sync.model.DeletedThemeSerializer
import app.sync.model.SyncedClip
import app.sync.model.SyncedTheme
import com.syrono.ai.keyboard.FlorisImeService
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModelIdentifier
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.createMarkedEnumSerializer
import timber.log.Timber

/**
 * Serves many no-argument lambdas from one class. caseIndex picks the value, and case 0 or any
 * index past 26 throws IllegalStateException. (Cases 24, 27 and 28 are in LazyValueProviderLeftovers.kt, out of the
 * build.)
 */
class LazyValueProvider(private val caseIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> error("LocalNavController not initialized")
            // Cases 1 to 6 and 16 each return a new MutableState, so two invocations never share
            // one state.
            1 -> return mutableStateOf(false)
            2 -> return mutableStateOf(0L)
            3 -> return mutableStateOf(false)
            4 -> return mutableStateOf(false)
            5 -> return mutableStateOf(0L)
            6 -> return mutableStateOf(false)
            7 -> return ListSerializer(SyncedClip.serializer())
            8 -> return ListSerializer(DeletedClipSerializer)
            // Cases 9 and 10 build the same serializer, for a list of strings.
            9 -> return ListSerializer(String.serializer())
            10 -> return ListSerializer(String.serializer())
            11 -> return ListSerializer(SyncedTheme.serializer())
            12 -> return ListSerializer(DeletedThemeSerializer)
            13 -> {
                FlorisImeService.openLoginFromKeyboard()
                return Unit
            }

            14 -> {
                FlorisImeService.openPlanSelection()
                return Unit
            }

            15 -> {
                FlorisImeService.showDeviceLimitScreen()
                return Unit
            }

            16 -> return mutableStateOf(false)
            17 -> {
                // Only references the object, which initializes it on first access; nothing else
                // runs.
                AppLinkEmailSender
                return Unit
            }

            // A UUID string starts with eight hex digits before its first dash, so this yields
            // eight hex characters such as "1b4e28ba".
            18 -> return java.util.UUID.randomUUID().toString().take(8)
            19 -> return com.google.firebase.auth.FirebaseAuth.getInstance().currentUser != null
            20 -> {
                com.google.firebase.auth.FirebaseAuth.getInstance().signOut()
                return Unit
            }

            // Any failure while listing models is logged and turns into an empty set, so callers
            // get no usable tags instead of an exception.
            21 -> return try {
                DigitalInkRecognitionModelIdentifier.allModelIdentifiers().map { it.languageTag }.filter(LanguageTags::isUsableTag).toSet()
            } catch (t: Throwable) {
                Timber.w(t, "[Handwriting] model list unavailable")
                emptySet()
            }

            22 -> return HandwritingSession.isPadVisible()
            // uptimeMillis does not advance during deep sleep.
            23 -> return android.os.SystemClock.uptimeMillis()
            25 -> {
                HandwritingRecognizerManager.closeRecognizersExcept(null)
                return Unit
            }

            // Serial names and the three null annotation slots are matched to WordSource.values()
            // by position, so the enum's declaration order decides which constant is written as
            // which string.
            26 -> return createMarkedEnumSerializer(
                "co.syrono.keyboard.predictionengine.database.UserDictionarySource",
                WordSource.values(),
                arrayOf("typed", "added_from_suggestion", "added_from_dictionary"),
                arrayOfNulls<Array<Annotation>>(3)
            )

            else -> error("not init")
        }
    }
}
