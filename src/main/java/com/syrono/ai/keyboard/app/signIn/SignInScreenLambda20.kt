/*
 * One lambda class stores the arguments for four different composables and calls the one that
 * classId selects when a composer invokes it. Each constructor fixes classId and spreads its
 * arguments over the shared slots first, second, third, flag and flag1. The matching invoke branch
 * casts those slots back into the callee's parameter order. The slot layout used by a constructor
 * and by its branch must agree, or the casts fail at runtime.
 */
package com.syrono.ai.keyboard.app.signIn

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import com.syrono.ai.keyboard.app.components.ReplyTypes
import com.syrono.ai.keyboard.app.home.theme.EditPropertyDialogKt
import com.syrono.ai.keyboard.app.setup.TimelineIconType
import com.syrono.ai.keyboard.ime.chat_gpt.ChatGptInputLayoutKt
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet
import com.syrono.ai.keyboard.lib.snygg.value.SnyggValueEncoder

// Shared recomposition lambda; classId selects which composable is re-invoked.
class SignInScreenLambda20 : Function2<Any?, Any?, Any?> {
    /**
     * Set by the constructors to 0, 2, 1 or 3. Any value other than 0, 1 or 2 falls into the else
     * branch, which calls ReplyTypeItem.
     */
    val classId: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val flag: Boolean
    val flag1: Boolean
    /**
     * Holds the caller's changed flags, which are forwarded on every re-invocation.
     */
    val changed: Int

    constructor(
        modifier: Modifier,
        buttonClick: () -> Unit,
        isLoading: Boolean,
        text: String,
        isGoogleButton: Boolean,
        changed: Int
    ) : super() {
        this.classId = 0
        this.first = modifier
        this.second = buttonClick
        this.flag = isLoading
        this.third = text
        this.flag1 = isGoogleButton
        this.changed = changed
    }

    constructor(
        variant: String,
        value: String,
        isOption: Boolean,
        startSelected: Boolean,
        icon: TimelineIconType,
        n: Int
    ) : super() {
        // Here variant goes into third and value into first. Branch 2 passes third before first,
        // so TimelineItem receives variant and then value.
        this.classId = 2
        this.third = variant
        this.first = value
        this.flag = isOption
        this.flag1 = startSelected
        this.second = icon
        this.changed = n
    }

    constructor(
        context: List<*>,
        valueText: SnyggValueEncoder,
        value: Function1<*, *>,
        className: Boolean,
        isOptional: Boolean,
        changed: Int
    ) : super() {
        // The list sits in first and the selected encoder in second, which matches the argument
        // order used in branch 1.
        this.classId = 1
        this.first = context
        this.second = valueText
        this.third = value
        this.flag = className
        this.flag1 = isOptional
        this.changed = changed
    }

    constructor(
        isSelected: Boolean,
        propertySet: SnyggPropertySet,
        replyType: ReplyTypes,
        onClick: Function0<Unit>,
        enabled: Boolean,
        changed: Int
    ) : super() {
        // Because the Boolean goes into flag, branch 3 passes it as the first argument, ahead of
        // the property set.
        this.classId = 3
        this.flag = isSelected
        this.first = propertySet
        this.third = replyType
        this.second = onClick
        this.flag1 = enabled
        this.changed = changed
    }

    /**
     * The casts to List and Function1 cannot check their type arguments at runtime. A wrong
     * element type would surface only later, inside the callee.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> {
                val composer = p1 as Composer
                // The Int is not used, but the cast still throws if p2 is something else.
                p2 as Int
                // OR-ing in 1 sets bit 0 before updateChangedFlags, so a stored value of 16
                // becomes 17. In the GoogleSignInButtonContent check that value fails (17 and
                // 0x11) == 16, so the call cannot skip.
                SignInScreenKt.SubmitButton(
                    first as Modifier,
                    second as Function0<Unit>,
                    flag,
                    third as String,
                    flag1,
                    composer,
                    AnchoredGroupPath.updateChangedFlags(changed or 1)
                )
            }
            1 -> {
                val composer = p1 as Composer
                p2 as Int
                EditPropertyDialogKt.PropertyValueEncoderDropdown(
                    first as List<SnyggValueEncoder>,
                    second as SnyggValueEncoder,
                    third as Function1<SnyggValueEncoder, Unit>,
                    flag,
                    flag1,
                    composer,
                    AnchoredGroupPath.updateChangedFlags(changed or 1)
                )
            }
            2 -> {
                val composer = p1 as Composer
                p2 as Int
                WindowCompat.TimelineItem(
                    third as String,
                    first as String,
                    flag,
                    flag1,
                    second as TimelineIconType,
                    composer,
                    AnchoredGroupPath.updateChangedFlags(changed or 1)
                )
            }
            else -> {
                val composer = p1 as Composer
                p2 as Int
                ChatGptInputLayoutKt.ReplyTypeItem(
                    flag,
                    first as SnyggPropertySet,
                    third as ReplyTypes,
                    second as Function0<Unit>,
                    flag1,
                    composer,
                    AnchoredGroupPath.updateChangedFlags(changed or 1)
                )
            }
        }
        // The result is always Unit, whichever composable ran.
        return Unit
    }
}
