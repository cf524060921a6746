package preference.dialog

import I.x_2
import I.y_2
import S.G_2
import S0.d0
import V0.c1_2
import V0.r0_2
import X.U0_2
import v0.s_2
import wb.PrefModelProvider
import xb.PrefsScope

abstract class PrefsScaffold {
    companion object {
        @JvmStatic
        fun PrefState.PrefsSection(
            modifier: v0.p_2?,
            enabled: Boolean,
            title: String?,
            itemHeader: DefaultHeaders?,
            groupHeader: DefaultHeaders?,
            content: Wb.f_2<Any?, Any?, Any?, Any?>,
            composer: j0.k,
            changed: Int
        ) {
            val impl = composer as j0.o_2
            // Restart group. Its key must stay stable across recompositions.
            impl.a0(-305006898)
            val dirty: Int
            // If the caller gave no change state for the receiver, it is compared here: 4 means
            // changed, 2 means same.
            if ((changed and 0xe) == 0) {
                dirty = (if (impl.g(this)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            // Slots the caller left at 0 are filled. Compared parameters get changed or same, the
            // others a fixed value.
            var flags = dirty or 0x1b0
            if ((changed and 0x1c00) == 0) {
                flags = dirty or 0x5b0
            }
            if ((0xe000 and changed) == 0) {
                flags = flags or (if (impl.g(title)) 16384 else 8192)
            }
            if ((0x70000 and changed) == 0) {
                flags = flags or 0x10000
            }
            if ((0x380000 and changed) == 0) {
                flags = flags or 0x80000
            }
            if ((0x1c00000 and changed) == 0) {
                flags = flags or (if (impl.i(content)) 8388608 else 4194304)
            }
            var isEnabled = enabled
            val usedModifier: v0.p_2?
            val usedItemHeader: DefaultHeaders?
            val usedGroupHeader: DefaultHeaders?
            if ((0x16db6db and flags) == 4793490 && impl.B()) {
                impl.S()
                usedModifier = modifier
                usedItemHeader = itemHeader
                usedGroupHeader = groupHeader
            } else {
                impl.U()
                val maskedFlags: Int
                // Passed values are kept only when forced and not skipping defaults. Otherwise the
                // modifier, both headers and enabled are replaced, and enabled is taken from this
                // state.
                if ((changed and 1) != 0 && !impl.z()) {
                    impl.S()
                    usedItemHeader = itemHeader
                    usedGroupHeader = groupHeader
                    // Clears the slots of parameters that take defaults, so children do not trust
                    // their change bits.
                    maskedFlags = flags and 0x3f1c00.inv()
                    usedModifier = modifier
                } else {
                    // Defaults
                    usedModifier = v0.p_2.a
                    usedItemHeader = DefaultHeaders.sectionItemHeader
                    usedGroupHeader = DefaultHeaders.sectionGroupHeader
                    isEnabled = this.enabled
                    maskedFlags = flags and 0x3f1c00.inv()
                }
                impl.q()
                val receiver = PrefsScope
                // The section is drawn only where this scope's group header draws. Otherwise only
                // the restart scope is registered.
                if (this.groupHeader.a(receiver, impl, 0) as Boolean) {
                    // Requires a non-null group header.
                    usedGroupHeader!!.a(receiver, impl, 0)
                    // Column layout node
                    impl.Z(-483455358)
                    val measurePolicy: y_2 = x_2.a(I.l.c, v0.c_2.C, impl, 0)
                    impl.Z(-1323940314)
                    val density = impl.k(r0_2.h) as s1.c_2
                    val layoutDirection = impl.k(r0_2.n) as s1.m_2
                    val viewConfiguration = impl.k(r0_2.s) as c1_2
                    val constructor = U0.j_2.b
                    val skippable = d0.h(usedModifier)
                    impl.c0()
                    if (impl.O) {
                        impl.l(constructor)
                    } else {
                        impl.m0()
                    }
                    impl.x = false
                    j0.b_2.C(U0.j_2.g, impl, measurePolicy)
                    j0.b_2.C(U0.j_2.e, impl, density)
                    j0.b_2.C(U0.j_2.h, impl, layoutDirection)
                    skippable.a(g2.a_2.c(impl, viewConfiguration, U0.j_2.i, impl), impl, 0)
                    impl.Z(2058660585)
                    val childItemHeader = ToggleContent(this, usedItemHeader, maskedFlags, 0)
                    val childGroupHeader = ToggleContent(this, usedGroupHeader, maskedFlags, 1)
                    val prefs = this.prefs
                    // The child headers draw only where this section's headers did, so visibility
                    // chains down nested sections.
                    val childScope = PrefState(prefs, isEnabled, childItemHeader, childGroupHeader)
                    H7.j_2.k(null, t2.h_2.f(null, isEnabled, impl, maskedFlags shr 6 and 0x7e), null, false, null, null,
                        r0.d_2.b(impl, 1619302329, TitleText(title, maskedFlags, 0)), impl, 1572864, 61)
                    // Content's change bits sit in bits 22-24. Shifting right by 18 puts them in
                    // bits 4-6.
                    content.a(childScope, impl, maskedFlags shr 18 and 0x70)
                    impl.p(false)
                    // Closes the column node and the groups opened for it.
                    Q3.a_2.t(impl, true, false, false)
                }
            }
            // When nothing can restart this call, no update lambda is stored.
            val scopeUpdate = impl.t() ?: return
            // Recomposition re-enters with the caller's original flags, so they are recomputed
            // from scratch.
            scopeUpdate.d = G_2(this, usedModifier, isEnabled, title, usedItemHeader, usedGroupHeader, content, changed, 3)
        }

        @JvmStatic
        fun PrefsItem(
            prefModelProvider: PrefModelProvider,
            modifier: s_2?,
            enabled: Boolean,
            content: Wb.f_2<Any?, Any?, Any?, Any?>,
            composer: j0.k,
            changed: Int,
            defaults: Int
        ) {
            val impl = composer as j0.o_2
            impl.a0(1978555314)
            // Bit 1 of defaults means no modifier was given, so the default one is used.
            val usedModifier: s_2? = if ((defaults and 2) != 0) v0.p_2.a else modifier
            val itemHeader = DefaultHeaders.rootItemHeader
            val groupHeader = DefaultHeaders.rootGroupHeader
            // Drops the bits for slots this function fixes itself.
            val flags = changed and 0xfc00.inv()
            // Column layout node
            impl.Z(-483455358)
            val measurePolicy: y_2 = x_2.a(I.l.c, v0.c_2.C, impl, 0)
            impl.Z(-1323940314)
            val density = impl.k(r0_2.h) as s1.c_2
            val layoutDirection = impl.k(r0_2.n) as s1.m_2
            val viewConfiguration = impl.k(r0_2.s) as c1_2
            val constructor = U0.j_2.b
            val skippable = d0.h(usedModifier)
            impl.c0()
            if (impl.O) {
                impl.l(constructor)
            } else {
                impl.m0()
            }
            impl.x = false
            j0.b_2.C(U0.j_2.g, impl, measurePolicy)
            j0.b_2.C(U0.j_2.e, impl, density)
            j0.b_2.C(U0.j_2.h, impl, layoutDirection)
            skippable.a(g2.a_2.c(impl, viewConfiguration, U0.j_2.i, impl), impl, 0)
            impl.Z(2058660585)
            val prefModel by prefModelProvider
            // Bits 16-18 of the flags become bits 4-6 for the content's own change state.
            content.a(PrefState(prefModel, enabled, itemHeader, groupHeader), impl, flags shr 12 and 0x70)
            impl.p(false)
            impl.p(true)
            impl.p(false)
            impl.p(false)
            val scopeUpdate = impl.t() ?: return
            // Stores the used modifier and the fixed root headers, together with the original
            // changed and defaults.
            scopeUpdate.d = U0_2(prefModelProvider, usedModifier, enabled, itemHeader, groupHeader, content, changed, defaults)
        }
    }
}
