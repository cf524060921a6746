/*
 * Builds the keyboard's composable UI as a lambda that takes a Composer and change flags, and kind
 * chooses between two bodies. Any kind other than 0 reads the size preference and remembers it as
 * a scale state. A DisposableEffect keyed on the preference ties that state to it, and the whole
 * is wrapped in a ScaledContainer whose content is a new kind-0 instance of this class. Kind 0
 * emits one layout node by hand and composes the keyboard content, the popup layer and the dialog
 * layer inside it.
 */
package app.backup

import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleOwner
import com.syrono.ai.keyboard.FlorisImeService

class ImeComposeLambda(val service: com.syrono.ai.keyboard.FlorisImeService, val uiState: androidx.compose.runtime.MutableState<ui.UiState>, val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as androidx.compose.runtime.Composer
        val changed = p2 as Int
        when (kind) {
            0 -> {
                // The first argument is false only when the low two bits of changed equal 2. For
                // example, changed = 6 gives 6 and 3 = 2, so shouldExecute decides from the
                // composer's own state. When it returns false, the group is skipped.
                if (composer.shouldExecute(
                        changed and 3 != 2,
                        changed and 1
                    )
                ) {
                    // Box layout emitted by hand: one node holding the keyboard and the layers drawn over it
                    val modifier = androidx.compose.foundation.layout.d_2.t(
                        androidx.compose.foundation.layout.d_2.e(Modifier, 1.0f),
                        3
                    )
                    val measurePolicy = I.r_2.d(v0.c_2.a, false)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(modifier)
                    val factory = ComposeUiNode.Constructor
                    // When the composer is inserting, a new node is created from the factory;
                    // otherwise the node already at this position is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Measure policy, locals, key hash and modifier are set on the node through
                    // Updater before any child is composed into it.
                    val updater = Updater<ComposeUiNode>(composer)
                    updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    updater.set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    updater.set(materialized, ComposeUiNode.SetModifier)
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    // Children are emitted in this order: keyboard content first, then popups,
                    // then dialogs.
                    service.composeKeyboardContent(uiState.value.content(), composer, 0)
                    popups.Popups.PopupLayer(boxScope.b(), composer, 0)
                    dialogs.Dialogs.DialogLayer(boxScope.b(), composer, 0)
                    // Closes the node opened by startReusableNode, so the two calls must stay
                    // paired.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return kotlin.Unit
            }

            else -> {
                if (composer.shouldExecute(
                        changed and 3 != 2,
                        changed and 1
                    )
                ) {
                    val sizePref = service.prefs.getInputStateHolder().sizePercent()
                    val lifecycleOwner =
                        composer.consume(LocalLifecycleOwner) as androidx.lifecycle.LifecycleOwner
                    // True when the preference key differs from the one recorded last time, which
                    // forces a fresh scale state.
                    val keyChanged = composer.changed(sizePref.key)
                    var scaleState = composer.rememberedValue()
                    // For example, a stored value of 85 gives 85 / 100.0f = 0.85f.
                    if (keyChanged || scaleState == Composer.Empty) {
                        // stored as a percentage, used as a scale factor
                        scaleState = mutableStateOf(
                            ((sizePref as prefs.BasePreferenceData<*>).get() as Number).toInt() / 100.0f,
                            j0.O_2.f
                        )
                        composer.updateRememberedValue(scaleState)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val scale = scaleState as MutableState<Float>
                    // Keyed on the preference and the lifecycle owner, so the effect is disposed
                    // and restarted when either changes; it also receives the scale state.
                    DisposableEffect(sizePref, lifecycleOwner, PreferenceObserverEffect(sizePref, lifecycleOwner, scale), composer)
                    // The content is a kind-0 instance of this class built with the same service
                    // and UI state.
                    ui.ScaledLayouts.ScaledContainer(
                        scale.value, false, 0.0f, false,
                        r0.d_2.e(2057180719, ImeComposeLambda(service, uiState, 0), composer),
                        composer, 24576, 14
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return kotlin.Unit
            }
        }
    }

}
