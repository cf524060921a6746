/*
 * Holds a composable that draws a labelled text field, plus small string and content-type helpers.
 * TextFieldWithLabel uses the Compose changed/defaults convention. It folds both masks into a
 * dirty mask, then either skips its body or applies default values and draws. At the end it
 * registers a G_2 carrying the same arguments on the recompose scope. quoteFiles and unquote each
 * make four nested or chained m0 calls around a pair of quote characters, in opposite orders. None
 * of the functions keeps state between calls.
 */
package app.autofill

import C0.L_2
import C0.t_2
import X.N_2
import X.P_2
import X.X_2
import fc.r_2
import fc.y_2
import j0.o_2
import v0.s_2
import app.autofill.e_2
import app.autofill.l
import app.checkerboard.G_2

fun createContentType(format: String?): e_2 {
    return e_2(n6.d_2.U(format))
}

fun TextFieldWithLabel(
    modifier: s_2?,
    visualTransformation: r0.c_2?,
    text: String,
    label: String?,
    isError: Boolean,
    isEnabled: Boolean,
    readOnly: r0.c_2?,
    composer: j0.k?,
    changed: Int,
    defaults: Int,
) {
    val composerImpl = composer as o_2
    composerImpl.a0(211033176)
    // dirty gives each parameter a three-bit group starting at bit 1. When the caller's changed
    // bits for a group are zero, the group gets value 2 if the composer check returns true and 1
    // otherwise, so modifier yields 4 or 2.
    var dirty = if ((changed and 0xe) == 0) (if (composerImpl.g(modifier)) 4 else 2) or changed else changed
    // A set defaults bit makes the group 3 instead, e.g. 0x30 is 3 shifted to
    // visualTransformation's group at bit 4. Defaults bits 2, 0x10, 0x20, 0x40 and 0x80 belong to
    // visualTransformation, label, isError, isEnabled and readOnly.
    val visualTransformationDefault = defaults and 2
    if (visualTransformationDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.i(visualTransformation)) 32 else 16)
    }
    // The group at bits 7 to 9 is always 3, and text uses the next group at bits 10 to 12 (2048 or
    // 1024).
    dirty = dirty or 0x180
    if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composerImpl.g(text)) 2048 else 1024)
    }
    val labelDefault = defaults and 0x10
    if (labelDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((0xe000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.g(label)) 16384 else 8192)
    }
    val isErrorDefault = defaults and 0x20
    if (isErrorDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x70000) == 0) {
        dirty = dirty or (if (composerImpl.h(isError)) 131072 else 65536)
    }
    val isEnabledDefault = defaults and 0x40
    if (isEnabledDefault != 0) {
        dirty = dirty or 0x180000
    } else if ((0x380000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.h(isEnabled)) 1048576 else 524288)
    }
    val readOnlyDefault = defaults and 0x80
    if (readOnlyDefault != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0x1c00000) == 0) {
        dirty = dirty or (if (composerImpl.i(readOnly)) 8388608 else 4194304)
    }
    var visualTransformation = visualTransformation
    var label = label
    var isError = isError
    var isEnabled = isEnabled
    var readOnly = readOnly
    // Masked with 0x16db6db, dirty must equal 0x492492: bit 1 of each group set, bit 0 and each
    // group's top bit clear. Groups at 1 or 3 pass, but a group at 2, e.g. modifier's 4, fails and
    // the body runs.
    if ((dirty and 0x16db6db) == 4793490 && composerImpl.B()) {
        composerImpl.S()
    } else {
        // Defaults are applied only when the body runs, so on the skip path the locals keep the
        // passed values, and those are what the scope captures.
        if (visualTransformationDefault != 0) {
            visualTransformation = null
        }
        if (labelDefault != 0) {
            label = null
        }
        if (isErrorDefault != 0) {
            isError = false
        }
        if (isEnabledDefault != 0) {
            isEnabled = true
        }
        if (readOnlyDefault != 0) {
            readOnly = null
        }
        composerImpl.Z(599511496)
        // Disabled content is drawn with reduced alpha
        val alpha: Float
        if (isEnabled) {
            alpha = 1.0f
        } else {
            val color = (composerImpl.k(X_2.a) as t_2).a
            if ((composerImpl.k(P_2.a) as N_2).j()) {
                L_2.s(color)
            } else {
                L_2.s(color)
            }
            alpha = 0.38f
        }
        composerImpl.p(false)
        // alphaModifier is built from modifier and alpha by tc.b_2.a and replaces modifier in the
        // H7.j_2.k call.
        val alphaModifier = tc.b_2.a(modifier, alpha)
        val dirtyShifted = dirty shr 6
        composerImpl.Z(440926848)
        composerImpl.p(false)
        composerImpl.Z(440926848)
        // A label is built only when it is non-null and r_2.L0 returns false for it. (dirty shr
        // 12) and 0xe moves label's group from bits 13 to 15 down to bits 1 to 3.
        val labelContent = if (label != null && !r_2.L0(label)) {
            r0.d_2.b(composerImpl, 1772018789, S.P_2(label, (dirty shr 12) and 0xe, isError))
        } else {
            null
        }
        composerImpl.p(false)
        // The flags keep visualTransformation's group at bits 4 to 6, move readOnly's group from
        // bits 22 to 24 down to 16 to 18, and add a constant 0x180000.
        H7.j_2.k(
            alphaModifier,
            visualTransformation,
            labelContent,
            false,
            null,
            readOnly,
            r0.d_2.b(composerImpl, -927288332, yb.m_2(text, dirty, 1)),
            composerImpl,
            (dirty and 0x70) or 0x180000 or (dirtyShifted and 0x70000),
            8
        )
    }
    // Re-runs this function with the same arguments when the scope is invalidated
    val scope = composerImpl.t() ?: return
    // When the body ran, the captured values are the ones after defaults, stored alongside the
    // original changed and defaults masks.
    scope.d = G_2(modifier, visualTransformation, text, label, isError, isEnabled, readOnly, changed, defaults)
}

fun quoteFiles(str: String): String {
    var s = r_2.r1(str).toString()
    // Only when both quote checks on s pass and s has at least two characters is it processed; any
    // other input returns an empty string.
    if (y_2.o0(s, "\"", false) && y_2.g0(s, "\"", false) && s.length >= 2) {
        // One character is dropped from each end, e.g. a 5-character s keeps indices 1 to 3.
        s = s.substring(1, s.length - 1)
        s = y_2.m0(s, "\\\"", "\"")
        s = y_2.m0(s, "\\n", "\n")
        s = y_2.m0(s, "\\r", "\r")
        s = y_2.m0(s, "\\\\", "\\")
        return s
    }
    return ""
}

fun unquote(str: String): String {
    // The innermost m0 call runs first, so the backslash pair is handled before the other three,
    // the reverse of quoteFiles' order.
    return "\"" + y_2.m0(y_2.m0(y_2.m0(y_2.m0(str, "\\", "\\\\"), "\r", "\\r"), "\n", "\\n"), "\"", "\\\"") + "\""
}

fun toStringArray(contentType: l?): Array<String> {
    // A null or non-e_2 argument, or a b that is not a Collection, fails the cast with an
    // exception.
    return ((contentType as e_2).b as Collection<String>).toTypedArray()
}
