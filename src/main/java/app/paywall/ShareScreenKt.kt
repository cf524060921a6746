/*
 * Builds the share-link card. ShareLinkSection gathers the account e-mail, the subscription
 * status, a saveable send state, a copied flag and a sent flag, builds the send and copy
 * callbacks, and hands them to ShareStatusContent. ShareStatusContent lays out a row holding a
 * weighted text column and a ShareActionChip. The chip sends the link by e-mail when an e-mail is
 * shown, and otherwise copies it. All three functions pack per-parameter change bits into a dirty
 * mask, with two bits per argument, and compare it against the all-unchanged pattern. At the end,
 * each stores a lambda holding its own arguments in the d field of the object from t().
 */
package app.paywall

import X.r3_2
import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.backup.AppResolver
import app.grammar.ActionLambda2
import app.compose.util.ComposeHelpers
import app.paywall.SendDesktopLinkAction
import app.signin.FlowAction
import app.theme.AppColors
import app.theme2.DualActionInvoker
import app.dictionary.ui.AppUtils
import app.dictionary.ui.StateLambda

/**
 * Only onTap has a default, signalled by bit 4 of defaults. Only onTap contributes to the dirty
 * mask here; link and modifier are not checked.
 */
fun ShareLinkSection(
    changed: Int,
    defaults: Int,
    onTap: () -> Unit,
    composer: j0.k?,
    link: String,
    modifier: v0.s_2,
) {
    val composerImpl = composer as j0.o_2
    composerImpl.a0(1730634579)
    val onTapDefaulted = defaults and 4
    var onTapValue = onTap
    val dirty = if (onTapDefaulted != 0) {
        changed or 0x180
    } else {
        (if (composerImpl.i(onTap)) 256 else 128) or changed
    }
    // (dirty and 0x93) is compared with 146, which is 128 + 16 + 2. With a defaulted onTap and
    // changed 0, the masked value is 128, so the second argument to P is true.
    if (composerImpl.P(dirty and 1, (dirty and 0x93) != 146)) {
        // Every M() result below is compared to this sentinel. When they match, a fresh value is
        // built and stored with j0.
        val empty = j0.j_2.a
        if (onTapDefaulted != 0) {
            var remembered = composerImpl.M()
            if (remembered === empty) {
                remembered = ShareDefaultsLambda(0)
                composerImpl.j0(remembered)
            }
            // When onTap is defaulted, the remembered ShareDefaultsLambda(0) replaces it. This is
            // also the value later captured by both callbacks and FlowAction.
            onTapValue = remembered as () -> Unit
        }
        val context = composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context
        val prefsDelegate = ComposeHelpers.prefsDelegate()
        val lazySender = AppResolver.lazySender(context)
        val lazySubscriptionInfo = AppResolver.lazySubscriptionInfo(context)
        val prefs by prefsDelegate
        // The e-mail comes from the account's emailFlow, reached through the prefs delegate.
        val emailState = v2.j_2.c(prefs.account().emailFlow(), composerImpl)
        val inputs = arrayOfNulls<Any>(0)
        val saver = ClipboardHistoryManager.saver
        var initSendState = composerImpl.M()
        if (initSendState === empty) {
            initSendState = ShareDefaultsLambda(7)
            composerImpl.j0(initSendState)
        }
        // The send state is created through a saver, starting from ShareDefaultsLambda(7). It is
        // later matched against EmailSentState, EmojiSet, MergeResult and KeyboardKeyStyle.
        val sendState = H7.j_2.V(inputs, saver, initSendState as () -> Any?, composerImpl)
        val copiedInputs = arrayOfNulls<Any>(0)
        var initCopied = composerImpl.M()
        if (initCopied === empty) {
            initCopied = ShareDefaultsLambda(8)
            composerImpl.j0(initCopied)
        }
        val copiedState = H7.j_2.W(copiedInputs, null, null, initCopied as () -> Any?, composerImpl, 0, 6) as j0.W_2
        var sentFlagHolder = composerImpl.M()
        if (sentFlagHolder === empty) {
            // The sent flag starts false. It is the value that drives the chip colour in copy
            // mode.
            sentFlagHolder = j0.b_2.v(false)
            composerImpl.j0(sentFlagHolder)
        }
        val sentFlag = sentFlagHolder as j0.W_2
        val booleanValue = sentFlag.getValue() as Boolean
        var resetJob = composerImpl.M()
        if (resetJob === empty) {
            resetJob = ShareStatusContent2(sentFlag, null)
            composerImpl.j0(resetJob)
        }
        // resetJob is built once with sentFlag and passed to j0.b_2.f together with the flag's
        // current value.
        j0.b_2.f(resetJob as (Any?, Any?) -> Any?, composerImpl, booleanValue)
        val email = emailState.getValue() as String
        // the e-mail is only shown while it is set, not yet copied and the subscription is not active
        var shownEmail: String? = null
        // For example, an empty e-mail, an already-true copiedState or an active subscription each
        // leave shownEmail null. In any of those cases the card switches to copy mode.
        if (email.length > 0 && !(copiedState.getValue() as Boolean) && !lazySubscriptionInfo.value.isActive()) {
            shownEmail = email
        }
        val currentSendState = sendState.getValue() as ClipboardHistoryManager
        // copied is read from sentFlag, not from copiedState. copiedState only decides whether the
        // e-mail is hidden.
        val copied = sentFlag.getValue() as Boolean
        val onTapBits = dirty and 0x380
        // The send callback is rebuilt when onTap changed, or when any of the six captured values
        // reports a change. The link itself is not part of this check.
        val sendInvalid = (onTapBits == 256) or composerImpl.g(sendState) or composerImpl.i(context) or
            composerImpl.i(lazySender) or composerImpl.i(prefsDelegate) or composerImpl.g(copiedState)
        var onSend = composerImpl.M()
        if (sendInvalid || onSend === empty) {
            // RecheckResult captures the link, the tap handler, the context, both states, the lazy
            // sender and the prefs delegate. It is invoked with a String, which ShareStatusContent
            // supplies as the shown e-mail.
            val sendAction = RecheckResult(link, onTapValue, context, sendState, lazySender, prefsDelegate, copiedState)
            composerImpl.j0(sendAction)
            onSend = sendAction
        }
        val onSendValue = onSend as (String) -> Unit
        val onTapChanged = onTapBits == 256
        val copyInvalid = composerImpl.i(context) or onTapChanged
        var onCopy = composerImpl.M()
        if (copyInvalid || onCopy === empty) {
            // Selector 13 on ActionLambda2 is given the link, tap handler, context and sentFlag.
            // It is rebuilt only when the context or onTap changed.
            val copyAction = ActionLambda2(link, onTapValue, context, sentFlag, 13)
            composerImpl.j0(copyAction)
            onCopy = copyAction
        }
        // 196608 is 0x30000, which fills the modifier's bit pair. As a result ShareStatusContent
        // skips its g(modifier) check, and the other five parameters are still checked.
        ShareStatusContent(shownEmail, currentSendState, copied, onSendValue, onCopy as () -> Unit, modifier, composerImpl, 196608)
    } else {
        composerImpl.S()
    }
    // onTapValue is the remembered default only if the gate ran. If it did not, the caller's onTap
    // is stored.
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = FlowAction(changed, defaults, onTapValue, link, modifier)
    }
}

/**
 * Each parameter owns a bit pair in changed: email 0x6, sendState 0x30, copied 0x180, onSend
 * 0xc00, onCopy 0x6000 and modifier 0x30000. A pair that is already non-zero is trusted. Otherwise
 * the composer is asked, and the higher code is set for a change and the lower code for no change.
 */
fun ShareStatusContent(
    email: String?,
    sendState: ClipboardHistoryManager,
    copied: Boolean,
    onSend: (String) -> Unit,
    onCopy: () -> Unit,
    modifier: v0.s_2,
    composer: j0.k?,
    changed: Int,
) {
    val composerImpl = composer as j0.o_2
    composerImpl.a0(1051344844)
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.g(email)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        // Bit 0x40 of changed selects i instead of g for comparing the send state.
        val sendStateChanged = if ((changed and 0x40) == 0) composerImpl.g(sendState) else composerImpl.i(sendState)
        dirty = dirty or (if (sendStateChanged) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.h(copied)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.i(onSend)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.i(onCopy)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composerImpl.g(modifier)) 131072 else 65536)
    }
    // If all six checks give the lower code, the sum is 2 + 16 + 128 + 1024 + 8192 + 65536 =
    // 74898. With bit 0 clear, P then gets false as its second argument.
    if (composerImpl.P(dirty and 1, (dirty and 0x12493) != 74898)) {
        val spacing = 16f
        // The same shape value goes to both the u1.b_2.a wrapper and the a9.e_2.k border step.
        val shape = R.h_2.c(spacing)
        val mod = androidx.compose.foundation.a_2.b(
            u1.b_2.a(androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), shape),
            AppColors.surface(),
            C0.L_2.a
        )
        val mod2 = androidx.compose.foundation.layout.a_2.p(
            a9.e_2.k(mod, 1f, C0.t_2.c(0.25f, PlanPalette.primary()), shape),
            spacing,
            14
        )
        val rowPolicy = I.t0_2.a(I.l.g(12f), v0.c_2.A, composerImpl, 54)
        val rowHash = composerImpl.P
        val rowLocals = composerImpl.m()
        val rowModifier = v0.a_2.c(composerImpl, mod2)
        val constructor = U0.j_2.b
        composerImpl.c0()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.m0()
        }
        val setMeasurePolicy = U0.j_2.g
        j0.b_2.C(setMeasurePolicy, composerImpl, rowPolicy)
        val setLocals = U0.j_2.f
        j0.b_2.C(setLocals, composerImpl, rowLocals)
        val setHash = U0.j_2.j
        if (composerImpl.O || composerImpl.M() != rowHash) {
            AppUtils.updateCompositeKeyHash(rowHash, composerImpl, rowHash, setHash)
        }
        val setModifier = U0.j_2.d
        j0.b_2.C(setModifier, composerImpl, rowModifier)
        if (!(1.0f > 0.0)) {
            J.a_2.a("invalid weight; must be greater than zero")
        }
        // Weight 1 with fill true lets the text column take whatever width the chip leaves in the
        // row.
        val layoutWeightElement = LayoutWeightElement(1.0f, true)
        val columnPolicy = I.x_2.a(I.l.c, v0.c_2.C, composerImpl, 0)
        val columnHash = composerImpl.P
        val columnLocals = composerImpl.m()
        val mod3 = v0.a_2.c(composerImpl, layoutWeightElement)
        composerImpl.c0()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.m0()
        }
        j0.b_2.C(setMeasurePolicy, composerImpl, columnPolicy)
        j0.b_2.C(setLocals, composerImpl, columnLocals)
        if (composerImpl.O || composerImpl.M() != columnHash) {
            AppUtils.updateCompositeKeyHash(columnHash, composerImpl, columnHash, setHash)
        }
        j0.b_2.C(setModifier, composerImpl, mod3)
        // The title switches between the e-mail and copy wording only on whether email is null,
        // independent of the send state.
        r3_2.c(
            app.editor.compose.U_2.e(
                if (email != null) app.R.string.desktop_link_email_title else app.R.string.desktop_link_copy_title,
                arrayOfNulls<Any>(0),
                composerImpl
            ),
            null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            PaywallScreenKt.textStyle(android.support.v4.media.session.a_2.b0(15), j1.t_2.A, 0L, 0L, 0L, 28),
            composerImpl, 0, 0, 65534
        )
        // detailStyle is shared by every detail text. The failed case copies it with
        // AppColors.error().
        val detailStyle = PaywallScreenKt.textStyle(
            android.support.v4.media.session.a_2.b0(13),
            null,
            PlanPalette.secondaryText(),
            android.support.v4.media.session.a_2.b0(18),
            0L,
            18
        )
        // Order matters here: a null email shows the copy detail whatever the send state.
        // Otherwise EmailSentState, EmojiSet and MergeResult are tried in turn, and all other
        // states show the e-mail detail. Each branch is wrapped in Y with its own key and closed
        // by p(false).
        if (email == null) {
            composerImpl.Y(-1248432867)
            r3_2.c(
                app.editor.compose.U_2.e(app.R.string.desktop_link_copy_detail, arrayOfNulls<Any>(0), composerImpl),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                detailStyle, composerImpl, 0, 0, 65534
            )
            composerImpl.p(false)
        } else if (sendState is EmailSentState) {
            composerImpl.Y(-1248426141)
            r3_2.c(
                app.editor.compose.U_2.e(app.R.string.app_link_sent, arrayOf<Any?>(sendState.recipient), composerImpl),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                detailStyle, composerImpl, 0, 0, 65534
            )
            composerImpl.p(false)
        } else if (sendState == EmojiSet) {
            composerImpl.Y(-1248419014)
            r3_2.c(
                app.editor.compose.U_2.e(app.R.string.app_link_already_sent, arrayOfNulls<Any>(0), composerImpl),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                detailStyle, composerImpl, 0, 0, 65534
            )
            composerImpl.p(false)
        } else if (sendState == MergeResult) {
            composerImpl.Y(-1248412303)
            r3_2.c(
                app.editor.compose.U_2.e(app.R.string.app_link_send_failed, arrayOfNulls<Any>(0), composerImpl),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                text.Q_2.a(detailStyle, AppColors.error(), 0L, null, null, null, 0L, null, 0, 0, 0L, null, null, 16777214),
                composerImpl, 0, 0, 65534
            )
            composerImpl.p(false)
        } else {
            composerImpl.Y(-45878753)
            // Only this branch passes 5, 1, 3120 and 55294 in place of the zeros and 65534 used by
            // the other texts.
            r3_2.c(
                app.editor.compose.U_2.e(app.R.string.desktop_link_email_detail, arrayOf<Any?>(email), composerImpl),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 5, false, 1, 0, null,
                detailStyle, composerImpl, 0, 3120, 55294
            )
            composerImpl.p(false)
        }
        composerImpl.p(true)
        if (email != null) {
            composerImpl.Y(84799058)
            // For example, EmailSentState or EmojiSet give delivered, a success colour and a
            // disabled chip. KeyboardKeyStyle gives sending and a disabled chip. CursorUpdater and
            // MergeResult leave the chip enabled in the primary colour, so a failed send can be
            // retried.
            val delivered = sendState is EmailSentState || sendState == EmojiSet
            val sending = sendState == KeyboardKeyStyle
            val chipColor = if (delivered) PlanPalette.success() else PlanPalette.primary()
            val chipEnabled = !sending && !delivered
            // The click handler is rebuilt when email's pair equals 4 or when onSend's bits under
            // 0x1c00 equal 2048.
            val clickInvalid = ((dirty and 0xe) == 4) or ((dirty and 0x1c00) == 2048)
            var onClick = composerImpl.M()
            if (clickInvalid || onClick === j0.j_2.a) {
                // SendDesktopLinkAction gets onSend, the shown e-mail and selector 2.
                onClick = SendDesktopLinkAction(onSend, email, 2)
                composerImpl.j0(onClick)
            }
            ShareActionChip(
                chipColor,
                chipEnabled,
                onClick as () -> Unit,
                r0.d_2.e(-228100690, SendChipContent(0, sending, delivered), composerImpl),
                composerImpl,
                3072
            )
            composerImpl.p(false)
        } else {
            composerImpl.Y(86170839)
            // In copy mode the chip is always enabled, and only its colour reflects copied.
            val chipColor = if (copied) {
                PlanPalette.success()
            } else {
                PlanPalette.primary()
            }
            ShareActionChip(
                chipColor,
                true,
                onCopy,
                r0.d_2.e(-1130060425, CopyChipContent(chipColor, copied), composerImpl),
                composerImpl,
                ((dirty shr 6) and 0x380) or 0xc30
            )
            composerImpl.p(false)
        }
        composerImpl.p(true)
    } else {
        composerImpl.S()
    }
    val scope = composerImpl.t()
    if (scope != null) {
        // StateLambda keeps all six arguments and the original changed value, not the computed
        // dirty mask.
        scope.d = StateLambda(email, sendState, copied, onSend, onCopy, modifier, changed)
    }
}

fun ShareActionChip(
    containerColor: Long,
    enabled: Boolean,
    onClick: () -> Unit,
    content: r0.c_2,
    composer: j0.k?,
    changed: Int,
) {
    val composerImpl = composer as j0.o_2
    composerImpl.a0(364148456)
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.f(containerColor)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.h(enabled)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.i(onClick)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.i(content)) 2048 else 1024)
    }
    if (composerImpl.P(dirty and 1, (dirty and 0x493) != 1170)) {
        // The chip modifier is built from the inside out: 10f shape, 0.1f of containerColor, then
        // a_2.e with enabled and onClick, then d_2.i with 48f, then a_2.p with 14f.
        val chipModifier = androidx.compose.foundation.layout.a_2.p(
            androidx.compose.foundation.layout.d_2.i(
                androidx.compose.foundation.a_2.e(
                    androidx.compose.foundation.a_2.b(
                        u1.b_2.a(v0.p_2.a, R.h_2.c(10f)),
                        C0.t_2.c(0.1f, containerColor),
                        C0.L_2.a
                    ),
                    enabled, null, c1.g_2(0), onClick, 2
                ),
                48f, 0.0f, 2
            ),
            14f, 9
        )
        val boxPolicy = I.r_2.d(v0.c_2.e, false)
        val boxHash = composerImpl.P
        val boxLocals = composerImpl.m()
        val boxModifier = v0.a_2.c(composerImpl, chipModifier)
        val constructor = U0.j_2.b
        composerImpl.c0()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.m0()
        }
        j0.b_2.C(U0.j_2.g, composerImpl, boxPolicy)
        j0.b_2.C(U0.j_2.f, composerImpl, boxLocals)
        val setHash = U0.j_2.j
        if (composerImpl.O || composerImpl.M() != boxHash) {
            AppUtils.updateCompositeKeyHash(boxHash, composerImpl, boxHash, setHash)
        }
        j0.b_2.C(U0.j_2.d, composerImpl, boxModifier)
        // Shifting right by 9 moves content's 0xc00 pair to 0x6 before it is passed along with
        // content.
        AppUtils.renderBoxContent((dirty shr 9) and 0xe, content, composerImpl, true)
    } else {
        composerImpl.S()
    }
    val scope = composerImpl.t()
    if (scope != null) {
        // The stored lambda receives the original changed value, not dirty.
        scope.d = DualActionInvoker(containerColor, enabled, onClick, content, changed)
    }
}
