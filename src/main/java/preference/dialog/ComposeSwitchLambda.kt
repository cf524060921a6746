/*
 * Bundles eleven three-argument composable bodies into one class, and invoke picks one by kind.
 * Kinds 0 and 2 draw param1 as text, and kind 3 draws it with the text style of the SnackbarState
 * read from SnackbarLocal. Kind 1 draws nothing. These four return Unit and skip when the caller's
 * change bits and the composer allow it. Kinds 4 to 9, and every other kind, open a replaceable
 * group with a fixed key, close it at once and return true. The companion holds one shared
 * instance for each kind from 0 to 10.
 */
package preference.dialog

import items.ItemScope
import kotlin.jvm.internal.Lambda
import material.SnackbarLocal
import material.SnackbarState
import material.TextKt
import runtime.Composer
import runtime.ComposerImpl

/**
 * kind is fixed at construction and picks the branch on every call. Every branch reads param3 as a
 * Number holding change bits.
 */
class ComposeSwitchLambda(arity: Int, @JvmField val kind: Int) : Lambda<Any?>(arity), Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(param1: Any?, param2: Any?, param3: Any?): Any? {
        return when (this.kind) {
            0, 2 -> {
                val text = param1 as String
                val composer = param2 as Composer
                var span = (param3 as Number).toInt()
                // When bits 1 to 3 (mask 0xe) say nothing about text, the composer is asked
                // instead: span gets 4 if text changed and 2 if not.
                if ((span and 0xe) == 0) {
                    span = span or if ((composer as ComposerImpl).changed(text)) 4 else 2
                }
                // Skipping needs the masked bits to equal exactly 18. A caller value of 18 gives
                // 18 and 0x5b = 18. The values 2 or 4 set by the changed() path alone never match,
                // so in that case the text is drawn.
                if ((span and 0x5b) == 18 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Only the text's own change bits (span and 0xe) are forwarded.
                    TextKt.text(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, span and 0xe, 0, 131070)
                }
                Unit
            }

            1 -> {
                // The cast result is unused, but a param1 that is not a String still throws
                // ClassCastException.
                param1 as String
                val composer = param2 as Composer
                val span = (param3 as Number).toInt()
                // No text is drawn in this branch. The group is skipped only when span and 0x51
                // equals 16 and the composer is skipping.
                if ((span and 0x51) == 16) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                    }
                }
                Unit
            }

            3 -> {
                val text = param1 as String
                val composer = param2 as Composer
                var span = (param3 as Number).toInt()
                if ((span and 0xe) == 0) {
                    span = span or if ((composer as ComposerImpl).changed(text)) 4 else 2
                }
                if ((span and 0x5b) == 18 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The style comes from consuming SnackbarLocal at this point of the
                    // composition, so the text uses the textStyle of the SnackbarState in effect
                    // here. A value of another type throws ClassCastException.
                    TextKt.text(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((composer as ComposerImpl).consume(SnackbarLocal.local) as SnackbarState).textStyle, composer, span and 0xe, 0, 0x0000FFFE)
                }
                Unit
            }

            4 -> {
                param1 as ItemScope
                val composer = param2 as Composer
                (param3 as Number).toInt()
                val impl = composer as ComposerImpl
                // Each of these branches records a group with its own literal key and closes it
                // right away with end(false), giving one distinct empty group per kind. The change
                // bits are read but not used.
                impl.startReplaceableGroup(-2000235659)
                impl.end(false)
                true
            }

            5 -> {
                param1 as ItemScope
                val composer = param2 as Composer
                (param3 as Number).toInt()
                val impl = composer as ComposerImpl
                impl.startReplaceableGroup(1418779172)
                impl.end(false)
                true
            }

            6 -> {
                param1 as ItemScope
                val composer = param2 as Composer
                (param3 as Number).toInt()
                val impl = composer as ComposerImpl
                impl.startReplaceableGroup(-507977652)
                impl.end(false)
                true
            }

            7 -> {
                param1 as ItemScope
                val composer = param2 as Composer
                (param3 as Number).toInt()
                val impl = composer as ComposerImpl
                impl.startReplaceableGroup(1867228603)
                impl.end(false)
                true
            }

            8 -> {
                param1 as ItemScope
                val composer = param2 as Composer
                (param3 as Number).toInt()
                val impl = composer as ComposerImpl
                impl.startReplaceableGroup(1974057904)
                impl.end(false)
                true
            }

            9 -> {
                param1 as ItemScope
                val composer = param2 as Composer
                (param3 as Number).toInt()
                val impl = composer as ComposerImpl
                impl.startReplaceableGroup(-1000538017)
                impl.end(false)
                true
            }

            else -> {
                // Kind 10, and any kind outside 0 to 10, lands here.
                param1 as ItemScope
                val composer = param2 as Composer
                (param3 as Number).toInt()
                val impl = composer as ComposerImpl
                impl.startReplaceableGroup(-345335282)
                impl.end(false)
                true
            }
        }
    }

    /**
     * Every instance has arity 3 and its own kind, so Lambda10 runs the else branch.
     */
    companion object {
        @JvmField
        val Lambda0 = ComposeSwitchLambda(3, 0)
        @JvmField
        val Lambda1 = ComposeSwitchLambda(3, 1)
        @JvmField
        val Lambda2 = ComposeSwitchLambda(3, 2)
        @JvmField
        val Lambda3: ComposeSwitchLambda = ComposeSwitchLambda(3, 3)
        @JvmField
        val Lambda4: ComposeSwitchLambda = ComposeSwitchLambda(3, 4)
        @JvmField
        val Lambda5: ComposeSwitchLambda = ComposeSwitchLambda(3, 5)
        @JvmField
        val Lambda6: ComposeSwitchLambda = ComposeSwitchLambda(3, 6)
        @JvmField
        val Lambda7: ComposeSwitchLambda = ComposeSwitchLambda(3, 7)
        @JvmField
        val Lambda8: ComposeSwitchLambda = ComposeSwitchLambda(3, 8)
        @JvmField
        val Lambda9: ComposeSwitchLambda = ComposeSwitchLambda(3, 9)
        @JvmField
        val Lambda10: ComposeSwitchLambda = ComposeSwitchLambda(3, 10)
    }
}
