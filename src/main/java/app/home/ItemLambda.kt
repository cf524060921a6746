/*
 * Renders one of three list rows as a composable body. The secondary constructor used sets kind
 * and fixes what callback, state and extra hold. invoke reads its composer from p2 and its changed
 * flags from p3. Each branch either builds a click lambda, keeps it in the composer slot (read
 * through M, written through j0) and passes it to a row composable, or calls S when the flag check
 * fails.
 */
@file:Suppress("UNCHECKED_CAST")

package app.home

import android.content.Context
import app.actions.ContextActionLambda
import app.backup.DrawableIds
import app.backup.PluralIds
import app.backup.StringIds
import app.country.NumberFormatter
import app.emoji.EmojiComposables
import app.emoji.StateToggleLambda
import app.torlatia.MashupComposables
import app.entitlement.EntitlementManager
import app.resources.StringResources
import app.selection.SelectionLambda
import app.signin.LicenseType

/** Body of a lazy list item; [kind] selects which of the three items is rendered. */
class ItemLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val amount: Long,
    @JvmField val callback: Any?,
    @JvmField val state: j0.W_2<*>,
    @JvmField val extra: Any?
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds kind 2. extra must be a j0.W_2 because invoke casts it to one for SelectionLambda.
     * The three constructors take different parameter types in each position, so the argument
     * types alone pick the kind.
     */
    constructor(amount: Long, callback: Jb.h_2<*>, state: j0.W_2<*>, extra: j0.W_2<*>) : this(
        kind = 2,
        amount = amount,
        callback = callback,
        state = state,
        extra = extra
    )

    /**
     * Builds kind 0. extra holds the Context that the share click lambda captures.
     */
    constructor(amount: Long, extra: Context, callback: Jb.h_2<*>, state: j0.W_2<*>) : this(
        kind = 0,
        amount = amount,
        callback = callback,
        state = state,
        extra = extra
    )

    /**
     * Builds kind 1. extra is the header text, and callback is a second j0.W_2, not a Jb.h_2; both
     * j0.W_2 values go to StateToggleLambda.
     */
    constructor(extra: String, amount: Long, state: j0.W_2<*>, callback: j0.W_2<*>) : this(
        kind = 1,
        amount = amount,
        callback = callback,
        state = state,
        extra = extra
    )

    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any? {
        val kind = kind
        if (kind == 0) {
                val `$changed`: Int = p3 as Int
                val `$composer` = p2 as j0.o_2
                // The second argument is true unless bits 0x11 of $changed equal exactly 16. So
                // $changed 0x10 gives false, while 0x11 gives 17 and 0 gives 0, both true.
                if (`$composer`.P(`$changed` and 1, (`$changed` and 0x11) != 16)) {
                    val icon = DrawableIds.ic_share
                    val title = StringResources.stringResource(StringIds.share_syrono, arrayOf<Any>(), `$composer`)
                    val summary: String
                    // When state.value equals the FREE license value, the row shows the plural
                    // description with the formatted amount; any other value shows the fixed
                    // summary. Each side is wrapped in Y with its own key and a matching p(false).
                    if (state.value as String? == LicenseType.FREE.value) {
                        `$composer`.Y(-930859995)
                        val descId = PluralIds.share_syrono_desc
                        val formatted = NumberFormatter.toDisplayString(this@ItemLambda.amount)
                        // amount.toInt() chooses the plural form, while formatted supplies the
                        // displayed number. A null from toDisplayString becomes an empty-string
                        // argument.
                        summary = StringResources.pluralStringResource(
                            descId,
                            this@ItemLambda.amount.toInt(),
                            arrayOf<Any>(formatted ?: ""),
                            `$composer`
                        )
                        `$composer`.p(false)
                    } else {
                        `$composer`.Y(-930851747)
                        summary = StringResources.stringResource(StringIds.share_syrono_summary, arrayOf<Any>(), `$composer`)
                        `$composer`.p(false)
                    }
                    val context = this@ItemLambda.extra as Context
                    val contextChanged = `$composer`.i(context)
                    val target = this@ItemLambda.callback as Jb.h_2<*>
                    // The stored lambda is rebuilt when either the context or the target reports a
                    // change through i, or when the slot still holds j0.j_2.a. Otherwise the
                    // earlier ContextActionLambda is reused.
                    val changed = contextChanged or `$composer`.i(target)
                    var onClick = `$composer`.M()
                    if (changed || onClick === j0.j_2.a) {
                        onClick = ContextActionLambda(context, target, 2)
                        `$composer`.j0(onClick)
                    }
                    EntitlementManager.homeItem(
                        icon,
                        title,
                        summary,
                        0.0f,
                        "home_item_share",
                        onClick as () -> Unit,
                        `$composer`,
                        24576,
                        8
                    )
                } else {
                    `$composer`.S()
                }
        } else if (kind == 1) {
                val `$changed`: Int = p3 as Int
                val `$composer` = p2 as j0.o_2
                if (`$composer`.P(`$changed` and 1, (`$changed` and 0x11) != 16)) {
                    // Only j0.j_2.a in the slot causes a build, and no input is compared. So the
                    // StateToggleLambda first built, holding that call's state and callback, is
                    // reused afterwards.
                    var onClick = `$composer`.M()
                    if (onClick === j0.j_2.a) {
                        val other = this@ItemLambda.callback as j0.W_2<*>
                        onClick = StateToggleLambda(0, this@ItemLambda.state, other)
                        `$composer`.j0(onClick)
                    }
                    EmojiComposables.sectionHeader(
                        this@ItemLambda.extra as String,
                        this@ItemLambda.amount,
                        onClick as () -> Unit,
                        `$composer`,
                        384,
                        0
                    )
                } else {
                    `$composer`.S()
                }
        } else {
                val p3 = p3 as Int
                val p2 = p2 as j0.o_2
                if (p2.P(p3 and 1, (p3 and 0x11) != 16)) {
                    // Here state.value must be a List, while kind 0 reads it as a String. So the
                    // j0.W_2 given to the constructor decides which cast succeeds.
                    val items = this@ItemLambda.state.value as List<*>
                    val color = this@ItemLambda.amount
                    // faded comes from C0.t_2.c applied to 0.1f and to the same color that
                    // mashupRow also receives.
                    val faded = C0.t_2.c(0.1f, color)
                    val target = this@ItemLambda.callback as Jb.h_2<*>
                    val changed = p2.i(target)
                    var onClick = p2.M()
                    // Only the target is compared, so a changed extra or state alone keeps the
                    // earlier SelectionLambda.
                    if (changed || onClick === j0.j_2.a) {
                        onClick = SelectionLambda(this@ItemLambda.extra as j0.W_2<*>, target, this@ItemLambda.state)
                        p2.j0(onClick)
                    }
                    MashupComposables.mashupRow(items, color, faded, onClick as () -> Unit, null, p2, 0)
                } else {
                    p2.S()
                }
        }
        // Every kind returns Unit, including a skipped body.
        return Unit
    }
}
