package app.ui.forms

import I.o0_2
import X.F_2
import X.N_2
import X.P_2
import X.k2_2
import X.l2
import j0.j_2
import j0.o_2
import v0.p_2
import v0.s_2
import w1.A_2
import w1.q_2
import yc.H_2
import app.checkerboard.h_2
import app.checkerboard.l

fun createListSerializer(kind: dc.c_2?, elementSerializer: uc.a_2): yc.Y {
    return yc.Y(kind, elementSerializer)
}

fun createMapSerializer(keySerializer: uc.a_2, valueSerializer: uc.a_2?): H_2 {
    return H_2(keySerializer, valueSerializer)
}

fun uc.a_2.createNullableSerializer(): uc.a_2 {
    // Serializers that already accept null are returned unchanged
    if (descriptor.c()) return this
    return yc.O_2(this)
}

fun createHashSetSerializer(elementSerializer: uc.a_2): yc.d_2 {
    return yc.d_2(elementSerializer)
}

/**
 * Only the six single-letter codes count; null or any other string gives false.
 */
fun isPrimitiveSignature(sig: String?): Boolean = when (sig) {
    "i", "l", "s", "b", "d", "f" -> true
    else -> false
}

fun TextFieldContent(
    title: String,
    modifier: s_2?,
    description: String?,
    descriptionStyle: X.Y?,
    onClick: Wb.a_2?,
    text: String?,
    textStyle: X.Y?,
    onValueChange: Wb.a_2?,
    error: String?,
    errorStyle: X.Y?,
    trailingIcon: Wb.a_2?,
    isError: Boolean,
    leadingIcon: Wb.a_2?,
    visualTransformation: r0.c_2?,
    keyboardOptions: q_2?,
    keyboardActions: s_2?,
    shape: R.a_2?,
    colors: Long,
    textColor: Long,
    contentPadding: o0_2?,
    content: Wb.e_2,
    modifierLabel: j0.k?,
    modifierIndicator: Int,
    modifierLabelContent: Int,
    modifierCursorButton: Int,
) {
    val composer = modifierLabel as o_2
    composer.a0(1247299817)
    // Bit flags recording which arguments changed since the last composition
    var dirty = if ((modifierIndicator and 0xe) == 0) {
        (if (composer.g(title)) 4 else 2) or modifierIndicator
    } else {
        modifierIndicator
    }
    // Each argument owns a 3-bit slot starting at bit 1. The lower bit of a slot marks unchanged
    // and the upper bit changed. A defaulted argument gets both bits.
    val modifierDefault = modifierCursorButton and 2
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if ((modifierIndicator and 0x70) == 0) {
        dirty = dirty or (if (composer.g(modifier)) 32 else 16)
    }
    val descriptionDefault = modifierCursorButton and 4
    if (descriptionDefault != 0) {
        dirty = dirty or 0x180
    } else if ((modifierIndicator and 0x380) == 0) {
        dirty = dirty or (if (composer.g(description)) 256 else 128)
    }
    // This slot is marked unchanged without a comparison, because the defaults branch always
    // replaces descriptionStyle.
    if ((modifierIndicator and 0x1c00) == 0) {
        dirty = dirty or 0x400
    }
    val onClickDefault = modifierCursorButton and 0x10
    if (onClickDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((modifierIndicator and 0xe000) == 0) {
        dirty = dirty or (if (composer.i(onClick)) 16384 else 8192)
    }
    val textDefault = modifierCursorButton and 0x20
    if (textDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((modifierIndicator and 0x70000) == 0) {
        dirty = dirty or (if (composer.g(text)) 131072 else 65536)
    }
    // This slot is also marked unchanged without a comparison, because the defaults branch always
    // reassigns textStyle.
    if ((modifierIndicator and 0x380000) == 0) {
        dirty = dirty or 0x80000
    }
    if ((modifierIndicator and 0x1c00000) == 0) {
        dirty = dirty or (if (composer.i(onValueChange)) 8388608 else 4194304)
    }
    val errorDefault = modifierCursorButton and 0x100
    if (errorDefault != 0) {
        dirty = dirty or 0x6000000
    } else if ((modifierIndicator and 0xe000000) == 0) {
        dirty = dirty or (if (composer.g(error)) 67108864 else 33554432)
    }
    if ((modifierIndicator and 0x70000000) == 0) {
        // errorStyle is compared only when bit 0x200 of modifierCursorButton is clear. When it is
        // defaulted, it counts as unchanged.
        dirty = dirty or (if ((modifierCursorButton and 0x200) == 0 && composer.g(errorStyle)) 536870912 else 268435456)
    }
    val trailingIconDefault = modifierCursorButton and 0x400
    var dirty1 = if (trailingIconDefault != 0) {
        modifierLabelContent or 6
    } else if ((modifierLabelContent and 0xe) == 0) {
        modifierLabelContent or (if (composer.i(trailingIcon)) 4 else 2)
    } else {
        modifierLabelContent
    }
    // Slots 0x70 and 0xe000 are fixed, and 0x380000 through 0xe000000 are marked unchanged without
    // a comparison. The defaults branch reassigns isError, keyboardOptions, shape, colors and
    // textColor.
    dirty1 = dirty1 or 0x30
    if ((modifierLabelContent and 0x380) == 0) {
        dirty1 = dirty1 or (if ((modifierCursorButton and 0x1000) == 0 && composer.i(leadingIcon)) 256 else 128)
    }
    val visualTransformationDefault = modifierCursorButton and 0x2000
    if (visualTransformationDefault != 0) {
        dirty1 = dirty1 or 0xc00
    } else if ((modifierLabelContent and 0x1c00) == 0) {
        dirty1 = dirty1 or (if (composer.i(visualTransformation)) 2048 else 1024)
    }
    dirty1 = dirty1 or 0x6000
    if ((modifierLabelContent and 0x70000) == 0) {
        dirty1 = dirty1 or (if ((modifierCursorButton and 0x8000) == 0 && composer.g(keyboardActions)) 131072 else 65536)
    }
    if ((modifierLabelContent and 0x380000) == 0) {
        dirty1 = dirty1 or 0x80000
    }
    if ((modifierLabelContent and 0x1c00000) == 0) {
        dirty1 = dirty1 or 0x400000
    }
    if ((modifierLabelContent and 0xe000000) == 0) {
        dirty1 = dirty1 or 0x2000000
    }
    val contentPaddingDefault = modifierCursorButton and 0x80000
    if (contentPaddingDefault != 0) {
        dirty1 = dirty1 or 805306368
    } else if ((modifierLabelContent and 0x70000000) == 0) {
        dirty1 = dirty1 or (if (composer.g(contentPadding)) 536870912 else 268435456)
    }
    // Local copies let defaults replace arguments, and the restart lambda captures these copies.
    var modifier = modifier
    var description = description
    var descriptionStyle = descriptionStyle
    var onClick = onClick
    var text = text
    var textStyle = textStyle
    var error = error
    var errorStyle = errorStyle
    var trailingIcon = trailingIcon
    var isError = isError
    var leadingIconValue = onValueChange
    var visualTransformation = visualTransformation
    var keyboardOptions = keyboardOptions
    var keyboardActions = keyboardActions
    var shape = shape
    var colors = colors
    var textColor = textColor
    var contentPadding = contentPadding
    // The body is skipped only when every masked slot of both words equals 306783378 (0x12492492,
    // the lower bit set in each slot, all unchanged) and composer.B() agrees.
    if ((dirty and 0x5b6db6db) == 306783378 && (0x5b6db6db and dirty1) == 306783378 && composer.B()) {
        composer.S()
        leadingIconValue = leadingIcon
    } else {
        composer.U()
        var dirty1Masked: Int
        var dirtyMasked: Int
        // When bit 0 of modifierIndicator is set and composer.z() is false, the incoming arguments
        // are kept and no defaults are computed.
        if ((modifierIndicator and 1) != 0 && !composer.z()) {
            composer.S()
            // This clears the slots 0x1c00 and 0x380000, whose values get replaced. The mask
            // 0x8fc7e3ff also clears 0x70000000 when errorStyle is defaulted.
            dirtyMasked = dirty and 0x381c00.inv()
            if ((modifierCursorButton and 0x200) != 0) {
                dirtyMasked = dirty and 0x8fc7e3ff.toInt()
            }
            if ((modifierCursorButton and 0x1000) != 0) {
                dirty1 = dirty1 and 0x380.inv()
            }
            leadingIconValue = leadingIcon
            dirty1Masked = (if ((modifierCursorButton and 0x8000) != 0) dirty1 and 0x70000.inv() else dirty1) and
                    0xf007ffff.toInt()
        } else {
            if (modifierDefault != 0) {
                modifier = p_2.a
            }
            if (descriptionDefault != 0) {
                description = null
            }
            descriptionStyle = F_2.e(0L, composer, 7)
            if (onClickDefault != 0) {
                onClick = h_2.b
            }
            if (textDefault != 0) {
                text = null
            }
            textStyle = F_2.e(0L, composer, 7)
            dirtyMasked = dirty and 0x381c00.inv()
            if (errorDefault != 0) {
                error = null
            }
            if ((modifierCursorButton and 0x200) != 0) {
                errorStyle = F_2.e(0L, composer, 7)
                dirtyMasked = dirty and 0x8fc7e3ff.toInt()
            }
            if (trailingIconDefault != 0) {
                trailingIcon = h_2.c
            }
            if ((modifierCursorButton and 0x1000) != 0) {
                dirty1 = dirty1 and 0x380.inv()
            } else {
                leadingIconValue = leadingIcon
            }
            if (visualTransformationDefault != 0) {
                visualTransformation = zb.c_2.a
            }
            keyboardOptions = q_2(A_2.Inherit, false)
            if ((modifierCursorButton and 0x8000) != 0) {
                keyboardActions = x4.f_2.S(p_2.a, x4.f_2.H(composer), false, 14)
                dirty1 = dirty1 and 0x70000.inv()
            }
            // textColor is derived from colors, so colors must be read first.
            val defaultShape = (composer.k(l2.a) as k2_2).b
            colors = (composer.k(P_2.a) as N_2).i()
            textColor = P_2.b(colors, composer)
            // The mask 0xf007ffff clears slots 0x380000, 0x1c00000 and 0xe000000, which hold the
            // values just recomputed.
            dirty1Masked = 0xf007ffff.toInt() and dirty1
            shape = defaultShape
            isError = true
            if (contentPaddingDefault != 0) {
                contentPadding = zb.g_2.a
            }
        }
        composer.q()
        composer.Z(511388516)
        // The S.O_2 object is kept in the composer's slot between runs. It is rebuilt and stored
        // with j0 only when isError or leadingIconValue changed, or when the slot still holds
        // j_2.a.
        val changed = composer.g(isError) or composer.g(leadingIconValue)
        var onDismiss = composer.M()
        if (changed || onDismiss === j_2.a) {
            onDismiss = S.O_2(isError, leadingIconValue, 3)
            composer.j0(onDismiss)
        }
        composer.p(false)
        // In the flags, shr 9 moves slot 0xe000 of dirty1Masked to 0x70, the callee's second slot;
        // for example, 0x4000 becomes 0x20. The 0x180 fixes the callee's third slot.
        w1.f_2.s(
            onDismiss as Wb.a_2,
            keyboardOptions,
            r0.d_2.b(
                composer,
                -1847883278,
                zb.k(
                    modifier,
                    shape,
                    colors,
                    textColor,
                    dirty1Masked,
                    contentPadding,
                    keyboardActions,
                    title,
                    dirtyMasked,
                    visualTransformation,
                    content,
                    6,
                    error,
                    trailingIcon,
                    errorStyle,
                    text,
                    onValueChange,
                    textStyle,
                    description,
                    onClick,
                    descriptionStyle
                )
            ),
            composer,
            ((dirty1Masked shr 9) and 0x70) or 0x180,
            0
        )
    }
    // Re-runs this function with the same arguments when the scope is invalidated
    val scope = composer.t() ?: return
    scope.d = l(
        title,
        modifier,
        description,
        descriptionStyle,
        onClick,
        text,
        textStyle,
        onValueChange,
        error,
        errorStyle,
        trailingIcon,
        isError,
        leadingIconValue,
        visualTransformation,
        keyboardOptions,
        keyboardActions,
        shape,
        colors,
        textColor,
        contentPadding,
        content,
        modifierIndicator,
        modifierLabelContent,
        modifierCursorButton
    )
}
