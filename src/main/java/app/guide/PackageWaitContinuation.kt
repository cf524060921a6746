/*
 * Holds one captured object and a kind. On each call it runs the zero-argument action that kind
 * selects against that object, cast to the type the action needs. The actions toggle playback,
 * advance a stored guide step, clear repository state, set a shared boolean flag, and build
 * serialization descriptors and service objects. Only the captured object is kept between calls.
 */
package app.guide

import accessibility.FocusController
import androidx.media3.exoplayer.ExoPlayer
import com.syrono.ai.keyboard.ime.clever_reply.AccessibilityService
import app.dictionary4.PersonalDictionary
import kotlin.jvm.internal.Ref
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.withContext
import kotlinx.serialization.internal.hashCodeImpl
import app.network.ApiRepository
import prefs.PrefsDelegate
import serialization.DescriptorBuildStep
import serialization.SealedDescriptorBuildStep
import app.sync2.CloudSyncManager

class PackageWaitContinuation(val captured: Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val player = captured as ExoPlayer
            if (player.isPlaying) player.pause() else player.play()
            Unit
        }
        1 -> {
            val delegate = captured as PrefsDelegate
            // Reads the current step and writes it back plus one, so step 2 becomes 3.
            getPrefs(delegate).guide.step.set((getPrefs(delegate).guide.step.get() as Number).toInt() + 1, true)
            Unit
        }
        2 -> {
            (captured as ApiRepository).clearCachedState()
            Unit
        }
        // Sets the shared BooleanRef so that the code holding the same reference sees the change.
        3 -> {
            (captured as Ref.BooleanRef).element = true
            Unit
        }
        4 -> {
            FocusController(captured as AccessibilityService)
        }
        5 -> {
            val serializer = captured as PolymorphicSerializer<*>
            // Builds an open polymorphic descriptor under the library's fixed name and ties it to
            // the serializer's base class through withContext.
            buildSerialDescriptor(
                "kotlinx.serialization.Polymorphic",
                PolymorphicKind.OPEN,
                builder = DescriptorBuildStep(serializer, 5),
            ).withContext(serializer.baseClass)
        }
        6 -> {
            // Builds a sealed descriptor with a fixed serial name; SealedDescriptorBuildStep adds
            // its elements.
            buildSerialDescriptor(
                "com.syrono.ai.keyboard.ime.smartbar.quickaction.QuickAction",
                PolymorphicKind.SEALED,
                builder = SealedDescriptorBuildStep(captured as SealedClassSerializer<*>, 0),
            )
        }
        7 -> {
            val descriptor = captured as SerialDescriptorImpl
            descriptor.hashCodeImpl(descriptor.typeParametersDescriptors)
        }
        8 -> {
            PersonalDictionary.getFailureHandlers(captured as PersonalDictionary).poll()
        }
        else -> {
            CloudSyncManager.createDictionaryService(captured as CloudSyncManager)
        }
    }
}
