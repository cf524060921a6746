/*
 * Keeps the arguments of one of four constructors in six shared fields and draws the matching row
 * when it is invoked. Each constructor fixes caseIndex, and invoke reads it to cast config, label
 * and subtitle back to that constructor's types. Case 0 builds its row inline through the
 * composer. Cases 1–3 forward the stored values to enumFiltersRow, lockedEmailRow or actionRow
 * with fixed flags. A field cast to a type its constructor did not store throws
 * ClassCastException.
 */
package app.grammar

import X.r3_2
import app.paywall.BadgeIcon
import app.account.lockedEmailRow
import app.compose.util.ComposeHelpers
import app.filters.enumFiltersRow
import app.settings.SettingsItem
import app.theme.captionStyle
import app.ui.actionRow
import app.util.parseColorOrDefault
import app.write.WriteMode

class ContentLambda : Wb.e_2 {

    /**
     * Holds a different type per constructor: the mode list (case 1), a SettingsItem (case 0), a
     * BadgeIcon (case 2) or a v0.s_2 modifier (case 3).
     */
    val config: Any?
    val label: Any?
    val subtitle: Any?
    val isLoading: Boolean
    /**
     * isLoading and isSelected carry each constructor's two booleans: isLearnExpanded and
     * isProactiveExpanded in case 0, isEnabled and isTrailing in case 2.
     */
    val isSelected: Boolean
    /**
     * Only 0–3 are ever assigned, and value 3 is handled by the else branch of invoke.
     */
    val caseIndex: Int

    // enumFiltersRow
    constructor(
        listWriteModes: List<*>,
        currentMode: WriteMode,
        onModeChanged: Wb.c_2,
        isLoading: Boolean,
        isSelected: Boolean,
        bitmask: Int,
    ) {
        this.caseIndex = 1
        this.config = listWriteModes
        this.label = currentMode
        this.subtitle = onModeChanged
        this.isLoading = isLoading
        this.isSelected = isSelected
    }

    // Row with an optional title line and a subtitle line
    constructor(
        isLearnExpanded: Boolean,
        isProactiveExpanded: Boolean,
        item: SettingsItem,
        title: String?,
        subtitle: String?,
    ) {
        this.caseIndex = 0
        this.isLoading = isLearnExpanded
        this.isSelected = isProactiveExpanded
        this.config = item
        this.label = title
        this.subtitle = subtitle
    }

    // lockedEmailRow
    constructor(
        title: String?,
        subtitle: String?,
        isEnabled: Boolean,
        isTrailing: Boolean,
        trailingIcon: BadgeIcon,
        bitmask: Int,
    ) {
        this.caseIndex = 2
        this.label = title
        this.subtitle = subtitle
        this.isLoading = isEnabled
        this.isSelected = isTrailing
        this.config = trailingIcon
    }

    // actionRow
    constructor(
        modifier: v0.s_2,
        onClick: Wb.a_2,
        isLoading: Boolean,
        title: String?,
        isSelected: Boolean,
        bitmask: Int,
    ) {
        this.caseIndex = 3
        this.config = modifier
        this.subtitle = onClick
        this.isLoading = isLoading
        this.label = title
        this.isSelected = isSelected
    }

    /**
     * changed is cast to Int in every branch, so a non-Int value throws before anything is drawn,
     * but only case 0 reads its bits.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        when (this.caseIndex) {
            0 -> {
                val changedBits = changed as Int
                // shouldRun is false only when the low two bits equal 2. For example, changed 2 or
                // 6 gives false and changed 0 or 3 gives true, and bit 0 is passed on separately
                // as force.
                val shouldRun = (changedBits and 3) != 2
                val force = changedBits and 1
                val composerImpl = composer as j0.o_2
                // When P returns false, the else path calls S() and nothing is drawn.
                if (composerImpl.P(force, shouldRun)) {
                    val modifier = v0.p_2.a
                    val paddedModifier = androidx.compose.foundation.layout.a_2.o(modifier, 8f)
                    val rowPolicy = I.t0_2.a(I.l.a, v0.c_2.z, composerImpl, 0)
                    val keyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val materialized = v0.a_2.c(composerImpl, paddedModifier)
                    val constructor = U0.j_2.b
                    composerImpl.c0()
                    // l(constructor) runs when O is true and m0() runs otherwise, before the
                    // policy, local map, key hash and modifier are written in that order.
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.m0()
                    }
                    j0.b_2.C(U0.j_2.g, composerImpl, rowPolicy)
                    j0.b_2.C(U0.j_2.f, composerImpl, localMap)
                    val setKeyHash = U0.j_2.j
                    // The key hash is rewritten only when O is true or when M() returns a value
                    // different from keyHash.
                    if (composerImpl.O || composerImpl.M() != keyHash) {
                        ComposeHelpers.updateCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    j0.b_2.C(U0.j_2.d, composerImpl, materialized)
                    val textColor: Long
                    // Colour priority: the first boolean picks C0.t_2.e, the second picks e() of
                    // the palette read from X.P_2.a, and otherwise the item's accentColor is
                    // parsed with C0.t_2.l as the fallback and passed through C0.t_2.c with 0.6f.
                    if (this.isLoading) {
                        composerImpl.Y(-1194445945)
                        composerImpl.p(false)
                        textColor = C0.t_2.e
                    } else if (isSelected) {
                        composerImpl.Y(-1194444021)
                        textColor = (composerImpl.k(X.P_2.a) as X.N_2).e()
                        composerImpl.p(false)
                    } else {
                        composerImpl.Y(-1194441868)
                        composerImpl.p(false)
                        textColor =
                            C0.t_2.c(0.6f, parseColorOrDefault((this.config as SettingsItem).accentColor, C0.t_2.l))
                    }
                    // A null title skips the first text line, so only the subtitle is drawn. The
                    // two paths use Y keys that differ by one.
                    val title = this.label as String?
                    if (title == null) {
                        composerImpl.Y(1627066874)
                        composerImpl.p(false)
                    } else {
                        composerImpl.Y(1627066875)
                        r3_2.c(
                            title, androidx.compose.foundation.layout.a_2.s(modifier, 4f, 0.0f, 0.0f, 0.0f, 14),
                            textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, captionStyle,
                            composerImpl, 48, 1572864, 65528,
                        )
                        composerImpl.p(false)
                    }
                    val subtitleModifier = androidx.compose.foundation.layout.a_2.s(modifier, 4f, 0.0f, 0.0f, 0.0f, 14)
                    val style: text.Q_2 = captionStyle
                    // Case 0 needs a non-null subtitle, because this cast to String throws on
                    // null.
                    r3_2.c(
                        this.subtitle as String, subtitleModifier, textColor, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, style, composerImpl, 48, 1572864, 65528,
                    )
                    // Closes the row node opened by c0() above.
                    composerImpl.p(true)
                } else {
                    composerImpl.S()
                }
                return Unit
            }

            1 -> {
                val composerArg = composer as j0.k
                changed as Int
                // Cases 1–3 ignore the incoming changed bits and pass a fixed value from j0.b_2.F
                // instead: 385 here, 28033 in case 2 and 7 in case 3.
                val updatedFlags = j0.b_2.F(385)
                val loading = this.isLoading
                val selected = isSelected
                enumFiltersRow(
                    this.config as List<*>,
                    this.label as WriteMode,
                    this.subtitle as Wb.c_2,
                    loading,
                    selected,
                    composerArg,
                    updatedFlags,
                )
                return Unit
            }

            2 -> {
                val composerArg = composer as j0.k
                changed as Int
                val updatedFlags = j0.b_2.F(28033)
                // Both label and subtitle must be non-null for this case, or these casts throw.
                val title = this.label as String
                val subtitleText = this.subtitle as String
                val selected = isSelected
                val icon = this.config as BadgeIcon
                lockedEmailRow(title, subtitleText, this.isLoading, selected, icon, composerArg, updatedFlags)
                return Unit
            }

            else -> {
                val composerArg = composer as j0.k
                changed as Int
                val updatedFlags = j0.b_2.F(7)
                // The title must be non-null, and subtitle must hold the Wb.a_2 click action
                // stored by the actionRow constructor.
                val title = this.label as String
                val selected = isSelected
                actionRow(
                    this.config as v0.s_2,
                    this.subtitle as Wb.a_2,
                    this.isLoading,
                    title,
                    selected,
                    composerArg,
                    updatedFlags,
                )
                return Unit
            }
        }
    }
}
