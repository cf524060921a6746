/*
 * Routes one callback value into a shared mutable state holder, with variant choosing the cast,
 * any transformation and any extra work. Most variants store the value unchanged or after
 * extracting 32 bits, and a few also log an analytics event. Variant 20 draws three animated
 * gradients using the state, and variant 24 registers four items that share the state. The last
 * variant reads a Map from state to look up a label. A value or state of the wrong type for the
 * chosen variant throws ClassCastException.
 */
package app.floating.dock

import app.analytics2.AnalyticsFacade
import app.animation.ImeActionResolver
import app.currency.SlotLayout
import app.entry.EntryCandidate
import app.floating.panel.ItemContentLambda
import app.subtype.Subtype
import app.theme.AppColors
import app.theme2.ThemeColourNames
import Kb.C_2
import j0.W_2

/**
 * Each variant writes the incoming value, sometimes transformed, into state and returns kotlin.Unit.INSTANCE;
 * the last variant leaves state alone and returns a label or null.
 */
class StateSetterLambda(
    @JvmField val variant: Int,
    @JvmField val state: W_2
) : Wb.c_2 {

    override fun invoke(value: Any?): Any? {
        return when (variant) {
            0 -> {
                // Keeps only the low 32 bits of the Long field a, so 0x0000000500000003 stores 3.
                // Variants 1 and 25 do the same.
                state.value = ((value as s1.l).a and 0xffffffffL).toInt()
                kotlin.Unit.INSTANCE
            }
            1 -> {
                state.value = ((value as s1.l).a and 0xffffffffL).toInt()
                kotlin.Unit.INSTANCE
            }
            2 -> {
                state.value = value as k1.y_2
                kotlin.Unit.INSTANCE
            }
            3 -> {
                // Variants 3, 8 to 19 and 28 store the string unchanged, and variants 2 and 23 do
                // the same for a k1.y_2.
                state.value = value as String
                kotlin.Unit.INSTANCE
            }
            4 -> {
                val tabIndex = value as Int
                state.value = tabIndex
                val tabIndexPair = Jb.k("tab_index", tabIndex)
                // Index 0 maps to added_from_here, 1 maps to keyboard, and any other index,
                // including a negative one, maps to unknown. State is updated before the event is
                // logged.
                val tabName = if (tabIndex != 0) (if (tabIndex != 1) "unknown" else "keyboard") else "added_from_here"
                val params = C_2.Z(tabIndexPair, Jb.k("tab_name", tabName))
                AnalyticsFacade.logEvent("dictionary_tab_selected", params)
                kotlin.Unit.INSTANCE
            }
            5 -> {
                val focusState = value as A0.y_2
                // The second cast requires the value to also be an A0.A_2, so any other A0.y_2
                // throws.
                state.value = (focusState as A0.A_2).b()
                kotlin.Unit.INSTANCE
            }
            6 -> {
                state.value = value as Boolean
                kotlin.Unit.INSTANCE
            }
            7 -> {
                val coordinates = value as S0.t_2
                // Only the high 32 bits of j() are stored; for 0x0000006400000032 that is 100.
                state.value = (coordinates.j() shr 32).toInt()
                kotlin.Unit.INSTANCE
            }
            8 -> {
                state.value = value as String
                kotlin.Unit.INSTANCE
            }
            9 -> {
                state.value = value as String
                kotlin.Unit.INSTANCE
            }
            10 -> {
                state.value = value as String
                kotlin.Unit.INSTANCE
            }
            11 -> {
                state.value = value as String
                kotlin.Unit.INSTANCE
            }
            12 -> {
                state.value = value as String
                kotlin.Unit.INSTANCE
            }
            13 -> {
                state.value = value as String
                kotlin.Unit.INSTANCE
            }
            14 -> {
                state.value = value as String
                kotlin.Unit.INSTANCE
            }
            15 -> {
                state.value = value as String
                kotlin.Unit.INSTANCE
            }
            16 -> {
                state.value = value as String
                kotlin.Unit.INSTANCE
            }
            17 -> {
                state.value = value as String
                kotlin.Unit.INSTANCE
            }
            18 -> {
                state.value = value as String
                kotlin.Unit.INSTANCE
            }
            19 -> {
                state.value = value as String
                kotlin.Unit.INSTANCE
            }
            20 -> {
                val drawScope = value as E0.d_2
                val animationState = state
                // All three calls pass the same state with first arguments 20000, 30000 and 20000,
                // so the first and third calls get identical arguments.
                val angle1 = ImeActionResolver.animatedAngle(20000, animationState)
                val angle2 = ImeActionResolver.animatedAngle(30000, animationState)
                val angle3 = ImeActionResolver.animatedAngle(20000, animationState)
                // The packed value from i() is split: its high 32 bits become offsetX and its low
                // 32 bits become offsetY, each reinterpreted as Float bits.
                val offsetX = Float.fromBits((drawScope.i() shr 32).toInt())
                val offsetY = Float.fromBits((drawScope.i() and 0xffffffffL).toInt())
                val radians1 = Math.toRadians(angle1.toDouble()).toFloat()
                val radians2 = Math.toRadians(angle2.toDouble()).toFloat()
                val radians3 = Math.toRadians(angle3.toDouble()).toFloat()
                // Three gradient centers orbiting at different speeds
                val rad1 = radians1.toDouble()
                // For a width of 1000 and a height of 400, center 1 is (600, 120) at angle 0 and
                // moves to (0, 120) at 180 degrees.
                val x1 = Math.cos(rad1).toFloat() * offsetX * 0.3f + offsetX * 0.3f
                val y1 = Math.sin(rad1).toFloat() * offsetY * 0.2f + 0.3f * offsetY
                // Each center is repacked the same way, with x float bits high and y float bits
                // low. The mask keeps the sign-extended bits of y out of the high half.
                val center1 = (x1.toRawBits().toLong() shl 32) or (y1.toRawBits().toLong() and 0xffffffffL)
                val rad2 = radians2.toDouble()
                // Center 2 orbits (0.7w, 0.5h) with 0.15 of each dimension as its radius; at angle
                // 0 with 1000 by 400 it sits at (850, 200).
                val x2 = Math.cos(rad2).toFloat() * offsetX * 0.15f + offsetX * 0.7f
                val y2 = Math.sin(rad2).toFloat() * offsetY * 0.15f + offsetY * 0.5f
                val center2 = (x2.toRawBits().toLong() shl 32) or (y2.toRawBits().toLong() and 0xffffffffL)
                val halfWidth = offsetX * 0.5f
                val rad3 = radians3.toDouble()
                // Center 3 orbits (0.5w, 0.7h) with 0.25 of each dimension as its radius; at angle
                // 0 with 1000 by 400 it is (750, 280).
                val x3 = Math.cos(rad3).toFloat() * offsetX * 0.25f + halfWidth
                val y3 = Math.sin(rad3).toFloat() * offsetY * 0.25f + offsetY * 0.7f
                val center3 = (x3.toRawBits().toLong() shl 32) or (y3.toRawBits().toLong() and 0xffffffffL)
                val companion = C0.p_2.Companion
                val firstColor1 = C0.t_2.c(0.14f, AppColors.gradient1())
                val firstColor2 = C0.t_2.c(0.15f, AppColors.gradient2())
                val transparent = C0.t_2.l
                // Each C0.o_2.c call gets three stops ending in C0.t_2.l, its center, and a value
                // taken from width only: 0.5, 0.6 and 0.55 of offsetX for brushes 1, 2 and 3.
                val brush1 = C0.o_2.c(
                    companion,
                    android.support.v4.media.session.a_2.e0(arrayOf(C0.t_2(firstColor1), C0.t_2(firstColor2), C0.t_2(transparent))),
                    center1, halfWidth, 8
                )
                val secondColor1 = C0.t_2.c(0.12f, AppColors.gradient2())
                val secondStop1 = C0.t_2(secondColor1)
                val secondColor2 = C0.t_2.c(0.02f, AppColors.gradient1())
                val brush2 = C0.o_2.c(
                    companion,
                    android.support.v4.media.session.a_2.e0(arrayOf(secondStop1, C0.t_2(secondColor2), C0.t_2(transparent))),
                    center2, offsetX * 0.6f, 8
                )
                val thirdColor1 = C0.t_2.c(0.12f, AppColors.gradient1())
                val thirdStop1 = C0.t_2(thirdColor1)
                val thirdColor2 = C0.t_2.c(0.2f, AppColors.gradient2())
                val brush3 = C0.o_2.c(
                    companion,
                    android.support.v4.media.session.a_2.e0(arrayOf(thirdStop1, C0.t_2(thirdColor2), C0.t_2(transparent))),
                    center3, offsetX * 0.55f, 8
                )
                // The brushes are passed to E0.d_2.U in the order 1, 2, 3 with identical remaining
                // arguments, so only the brush and the order differ between the calls.
                E0.d_2.U(drawScope, brush1, 0L, 0L, 0.0f, null, 62)
                E0.d_2.U(drawScope, brush2, 0L, 0L, 0.0f, null, 62)
                E0.d_2.U(drawScope, brush3, 0L, 0L, 0.0f, null, 62)
                kotlin.Unit.INSTANCE
            }
            21 -> {
                val text = value as String
                // Stores the result of truncating the text to 40, not the raw text.
                state.value = ThemeColourNames.truncateToCharacter(40, text)
                kotlin.Unit.INSTANCE
            }
            22 -> {
                val via = value as String
                // State is cleared before logging, and via is logged beside a fixed source of
                // settings_menu. Variants 26 and 27 repeat this with different event names.
                state.value = false
                val params = C_2.Z(Jb.k("source", "settings_menu"), Jb.k("via", via))
                AnalyticsFacade.logEvent("reset_clipboard_preferences_cancelled", params)
                kotlin.Unit.INSTANCE
            }
            23 -> {
                state.value = value as k1.y_2
                kotlin.Unit.INSTANCE
            }
            24 -> {
                val lazyListScope = value as K.g_2
                val itemState = state
                // Each of the four calls gets an ItemContentLambda of variant 6 to 9 built on this
                // same state, so every item shares one holder. The numbers passed to r0.c_2 differ
                // per call.
                K.g_2.o(lazyListScope, null, r0.c_2(ItemContentLambda(6, itemState), true, -2015293814), 3)
                K.g_2.o(lazyListScope, null, r0.c_2(ItemContentLambda(7, itemState), true, 595448883), 3)
                K.g_2.o(lazyListScope, null, r0.c_2(ItemContentLambda(8, itemState), true, -1922782638), 3)
                K.g_2.o(lazyListScope, null, r0.c_2(ItemContentLambda(9, itemState), true, -146046863), 3)
                kotlin.Unit.INSTANCE
            }
            25 -> {
                state.value = ((value as s1.l).a and 0xffffffffL).toInt()
                kotlin.Unit.INSTANCE
            }
            26 -> {
                val via = value as String
                state.value = false
                val params = C_2.Z(Jb.k("source", "settings_menu"), Jb.k("via", via))
                AnalyticsFacade.logEvent("reset_input_feedback_preferences_cancelled", params)
                kotlin.Unit.INSTANCE
            }
            27 -> {
                val via = value as String
                state.value = false
                val params = C_2.Z(Jb.k("source", "settings_menu"), Jb.k("via", via))
                AnalyticsFacade.logEvent("reset_keys_layout_settings_cancelled", params)
                kotlin.Unit.INSTANCE
            }
            28 -> {
                state.value = value as String
                kotlin.Unit.INSTANCE
            }
            else -> {
                val subtype = value as Subtype
                // State must hold a Map. A missing key or a null mapping yields a null SlotLayout,
                // and the method then returns null.
                val slotLayout = (state.value as Map<*, *>)[subtype.currencySet] as SlotLayout?
                if (slotLayout != null) {
                    // Only slot -801 is read, and a null entry also leads to null.
                    val entry: EntryCandidate? = slotLayout.getSlot(-801)
                    if (entry != null) {
                        val label = entry.label()
                        // This return exits invoke directly. A null label, or one for which
                        // fc.r_2.L0 is true, falls through to null.
                        if (label != null && !fc.r_2.L0(label)) {
                            return label
                        }
                    }
                }
                null
            }
        }
    }
}
