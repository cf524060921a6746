/*
 * Implements one two-argument function object whose behaviour is picked by the integer branch:
 * cases 0 to 12 each have their own code, and every other value falls to the last case. The five
 * Any? slots hold what the chosen case needs. The constructors fill those slots in differing
 * orders, and several of them fix the branch number themselves. invoke casts each slot back to the
 * type its case expects, so a slot holding the wrong type fails with ClassCastException. Most
 * cases take a j0.k and an Int and return Unit, while case 5 returns a cached R5.D_2 and case 9
 * returns a Boolean.
 */
package app.gartadex

import A.Z
import A5.j1_2
import B6.w0_2
import I.t0_2
import R5.I0_2
import T5.X1
import T5.Y1_2
import T5.s3_2
import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material3.MinimumInteractiveModifier
import androidx.media3.exoplayer.ExoPlayer
import g0.l2
import g0.n0_2
import g0.o0_2
import g0.w1_2
import g0.x1_2
import j0.W_2
import app.editor.compose.U_2
import app.backup.U0_2
import app.backup.b1_2

/**
 * Holds the values captured by several two-argument lambdas and runs the body selected by [branch].
 */
class ScreenLambda : Function2<Any?, Any?, Any?> {
    /**
     * Chooses the case run by invoke; a value with no case of its own, such as 13, runs the last
     * else case.
     */
    @JvmField
    val branch: Int

    /**
     * The slots have no fixed meaning: each case reads them through its own casts, so first is an
     * L3.o_2 in case 0, a HashMap cache in case 5 and an ExoPlayer in the last case.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    @JvmField
    val fourth: Any?

    @JvmField
    val fifth: Any?

    constructor(branch: Int, fifth: W_2, first: Any?, second: Any?, third: Any?, fourth: Any?) {
        // Stores each argument in the slot of the same name under a branch the caller chooses, so
        // the values must match what that case casts.
        this.branch = branch
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Fixes the case to 11 and puts text in first, the callback in third and the context in
     * fourth, which are the slots case 11 reads them from.
     */
    constructor(callback: Jb.h_2, context: Context, fifthState: W_2, secondState: W_2, text: String) {
        branch = 11
        third = callback
        fourth = context
        first = text
        fifth = fifthState
        second = secondState
    }

    /**
     * Fixes the case to 12, where the controller in first reaches the second lambda and the scope
     * in fourth reaches the third lambda together with the callback.
     */
    constructor(fifthState: W_2, secondState: W_2, controller: L3.o_2, scope: jc.B_2, callback: Jb.h_2) {
        branch = 12
        fifth = fifthState
        second = secondState
        first = controller
        fourth = scope
        third = callback
    }

    /**
     * Fixes the case to 4, whose visibility test reads a String from fifthState and whose inner
     * content receives the other three states and the controller.
     */
    constructor(fifthState: W_2, firstState: W_2, controller: app.editor.compose.J_2, thirdState: W_2, fourthState: W_2) {
        branch = 4
        fifth = fifthState
        first = firstState
        second = controller
        third = thirdState
        fourth = fourthState
    }

    /**
     * Leaves the branch to the caller, with one non-state value in first and W_2 values in the
     * other four slots, the layout read by case 8 and by the last case.
     */
    constructor(target: Any?, fifthState: W_2, secondState: W_2, thirdState: W_2, fourthState: W_2, branch: Int) {
        this.branch = branch
        first = target
        fifth = fifthState
        second = secondState
        third = thirdState
        fourth = fourthState
    }

    /**
     * Keeps all five values in their named slots under a caller-chosen branch; cases 1 and 7 read
     * a function from fifth.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Function<*>, flags: Int, branch: Int) {
        this.branch = branch
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Fixes the case to 9, where rules, editor, scope and listState drive the rule replacement and
     * selection is the W_2 that the case clears.
     */
    constructor(rules: s7.p_2, editor: k7.e_2, selection: W_2, scope: jc.B_2, listState: K.A_2) {
        branch = 9
        first = rules
        second = editor
        fifth = selection
        third = scope
        fourth = listState
    }

    /**
     * Fixes the case to 2, which forwards modifier, context, number, value and onClick to Yb.a_2.m
     * in that order.
     */
    constructor(modifier: v0.s_2, context: Context, number: Int?, value: Long?, onClick: Function0<*>, flags: Int) {
        branch = 2
        first = modifier
        fourth = context
        second = number
        third = value
        fifth = onClick
    }

    /**
     * Most cases cast firstArg to j0.k and secondArg to Int. Case 5 instead takes an R5.E_2 and an
     * i7.c_2, and case 9 takes two s7.k values.
     */
    override fun invoke(firstArg: Any?, secondArg: Any?): Any? {
        // When M returns this exact object, the case builds a fresh value and passes it to j0
        // instead of reusing what M returned.
        val empty = j0.j_2.a
        // Only case 9 reads or sets this, and it stays false when that case changes nothing.
        var handled = false
        when (branch) {
            0 -> {
                val composer = firstArg as j0.k
                val changed = secondArg as Int
                val composerImpl = composer as j0.o_2
                // The second test is false only when the low two bits of changed equal 2: changed
                // 2 gives false and changed 3 gives true. When P returns false, the case only
                // calls S.
                if (composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    val context = fourth as Context
                    val fifthState = fifth as W_2
                    val controller = first as L3.o_2
                    val host = second as J_2
                    val callback = third as Jb.h_2
                    // O7.v_2.c receives the result of r0.d_2.e under a fixed key, holding an H_2
                    // built from the five slots with discriminator 0; case 8 builds H_2 with
                    // discriminator 8 instead.
                    O7.v_2.c(
                        r0.d_2.e(-1866720521, H_2(controller, host, callback, context, fifthState, 0), composerImpl),
                        composerImpl,
                        6
                    )
                } else {
                    composerImpl.S()
                }
                return Unit
            }
            1 -> {
                val composer = firstArg as j0.k
                // secondArg is ignored here. The flag value comes from F with the fixed 24577 and
                // is passed as the last argument.
                val changedFlags = j0.b_2.F(24577)
                val text = fourth as String
                val content = fifth as Function3<*, *, *>
                G7.d_2.d(first as v0.s_2, second as D6.t_2, third as c7.q_2, text, content, composer, changedFlags)
                return Unit
            }
            2 -> {
                val composer = firstArg as j0.k
                val changedFlags = j0.b_2.F(7)
                val context = fourth as Context
                // third and second may hold null, because they are cast to Long? and Int?; the
                // case-2 constructor stores them with those types.
                val value = third as Long?
                val onClick = fifth as Function0<*>
                Yb.a_2.m(first as v0.s_2, context, second as Int?, value, onClick, composer, changedFlags)
                return Unit
            }
            3 -> {
                val composer = firstArg as j0.k
                val changed = secondArg as Int
                val composerImpl = composer as j0.o_2
                // Uses the same test on changed as case 0.
                if (composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    val modifierCompanion = v0.p_2.a
                    val fillWidth = androidx.compose.foundation.layout.d_2.e(modifierCompanion, 1.0f)
                    // first may be null. Then the row gets no click wrapper and the first n0_2.a
                    // call is skipped, while the second n0_2.a call always runs.
                    val onEdit = first as Function0<*>?
                    val clickModifier: v0.s_2
                    if (onEdit != null) {
                        // Both arms call Y with different numbers and reach the same p(false), so
                        // either path makes exactly one Y call and one p call.
                        composerImpl.Y(938485719)
                        val editLabel = U_2.e(b1_2.edit_prompt, arrayOf<Any>(), composerImpl)
                        val changedEdit = composerImpl.g(onEdit)
                        var editClick = composerImpl.M()
                        // The B7.G_2 wrapper with discriminator 14 is rebuilt only when g reports
                        // that onEdit changed or M returned empty; otherwise the stored wrapper is
                        // reused.
                        if (changedEdit || editClick === empty) {
                            editClick = B7.G_2(14, onEdit)
                            composerImpl.j0(editClick)
                        }
                        clickModifier = androidx.compose.foundation.a_2.e(
                            modifierCompanion, false, editLabel, null, editClick as Function0<*>, 5
                        )
                        composerImpl.p(false)
                    } else {
                        composerImpl.Y(938685607)
                        composerImpl.p(false)
                        clickModifier = modifierCompanion
                    }
                    // The order is fill-width first, then the optional click modifier, then the
                    // 8-unit padding that o adds next.
                    val combined = fillWidth.g(clickModifier)
                    val padding = 8f
                    val rowModifier = androidx.compose.foundation.layout.a_2.o(combined, padding)
                    val verticalAlignment = v0.c_2.A
                    val rowMeasurePolicy = t0_2.a(I.l.a, verticalAlignment, composerImpl, 48)
                    val rowHash = composerImpl.P
                    val rowLocals = composerImpl.m()
                    val rowMaterialized = v0.a_2.c(composerImpl, rowModifier)
                    val constructor = U0.j_2.b
                    // Each c0 in this case pairs with a later p(true): this one with the final
                    // call of the case, and the column's c0 with the p(true) after the subtitle. O
                    // selects between l with the constructor and m0.
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.m0()
                    }
                    val setMeasurePolicy = U0.j_2.g
                    j0.b_2.C(setMeasurePolicy, composerImpl, rowMeasurePolicy)
                    val setLocals = U0.j_2.f
                    j0.b_2.C(setLocals, composerImpl, rowLocals)
                    val setHash = U0.j_2.j
                    // The hash goes to r only when O is true or M returns a different value, so an
                    // unchanged hash skips the call.
                    if (composerImpl.O || composerImpl.M() != rowHash) {
                        F5.v_2.r(rowHash, composerImpl, rowHash, setHash)
                    }
                    val setModifier = U0.j_2.d
                    j0.b_2.C(setModifier, composerImpl, rowMaterialized)
                    if (!(1.0f > 0.0)) {
                        J.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The column takes weight 1.0 with the fill flag true, followed by 4 units of
                    // padding. Inside the row it shares the space that the unweighted children do
                    // not take.
                    val weightModifier = androidx.compose.foundation.layout.a_2.o(LayoutWeightElement(1.0f, true), 4f)
                    val columnMeasurePolicy = I.x_2.a(I.l.c, v0.c_2.C, composerImpl, 0)
                    val columnHash = composerImpl.P
                    val columnLocals = composerImpl.m()
                    val columnMaterialized = v0.a_2.c(composerImpl, weightModifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.m0()
                    }
                    j0.b_2.C(setMeasurePolicy, composerImpl, columnMeasurePolicy)
                    j0.b_2.C(setLocals, composerImpl, columnLocals)
                    if (composerImpl.O || composerImpl.M() != columnHash) {
                        F5.v_2.r(columnHash, composerImpl, columnHash, setHash)
                    }
                    j0.b_2.C(setModifier, composerImpl, columnMaterialized)
                    val titleStyle = B5.g_2.k()
                    // third must be a non-null String; it is passed with the style from B5.g_2.k.
                    l2.b(
                        third as String, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle,
                        composerImpl, 0, 1572864, 65534
                    )
                    // fourth is optional. A null value skips the second l2.b call but still calls
                    // Y, so the p(false) that follows stays paired.
                    val subtitle = fourth as String?
                    if (subtitle != null) {
                        composerImpl.Y(616157142)
                        l2.b(
                            subtitle, null, 0L, 0L, null, null, 0L, null, null, 0L, 2, false, 2, 0, B5.g_2.e(),
                            composerImpl, 0, 1575984, 55294
                        )
                    } else {
                        composerImpl.Y(587151961)
                    }
                    composerImpl.p(false)
                    composerImpl.p(true)
                    // The target is 1.2 when fifth holds true and 1.0 otherwise, animated with
                    // B.f_2.s using 0.5 and 1500 under the given label.
                    val deleteScale = B.i_2.b(
                        if ((fifth as W_2).value as Boolean) 1.2f else 1.0f,
                        B.f_2.s(0.5f, 1500.0f, null, 4), "delete_icon_scale", composerImpl, 3120, 20
                    )
                    // Runs only for a non-null onEdit, with its own B7.G_2 wrapper under
                    // discriminator 15, cached by the same rule as the row wrapper.
                    if (onEdit != null) {
                        composerImpl.Y(-316478142)
                        val iconPadding = androidx.compose.foundation.layout.a_2.s(modifierCompanion, 0.0f, 0.0f, padding, 0.0f, 11)
                        o0_2.a
                        val minimumSize = iconPadding.g(MinimumInteractiveModifier.a)
                        // The value from M is reused unless it is empty, in which case Q3.a_2.g
                        // makes a new one.
                        val cachedSource = composerImpl.M()
                        val editSource = (if (cachedSource === empty) Q3.a_2.g(composerImpl) else cachedSource) as G.k
                        x1_2.a
                        val editRipple = x1_2.a(24f, C0.t_2.m, false)
                        val changedEdit = composerImpl.g(onEdit)
                        var editClick = composerImpl.M()
                        if (changedEdit || editClick === empty) {
                            editClick = B7.G_2(15, onEdit)
                            composerImpl.j0(editClick)
                        }
                        val editModifier = androidx.compose.foundation.a_2.d(
                            minimumSize, editSource, editRipple, false, null, null, editClick as Function0<*>, 28
                        )
                        n0_2.a(
                            G7.d_2.J(U0_2.ic_edit_pencil, 0, composerImpl),
                            U_2.e(b1_2.edit_prompt, arrayOf<Any>(), composerImpl),
                            editModifier, B5.a_2.a(), composerImpl, 3072, 0
                        )
                    } else {
                        composerImpl.Y(-346105245)
                    }
                    composerImpl.p(false)
                    // The block from A6.m_2 is rebuilt whenever g reports that deleteScale
                    // changed, so it always captures the current value.
                    val changedScale = composerImpl.g(deleteScale)
                    var scaleBlock = composerImpl.M()
                    if (changedScale || scaleBlock === empty) {
                        scaleBlock = A6.m_2(deleteScale, 4)
                        composerImpl.j0(scaleBlock)
                    }
                    val scaledModifier = androidx.compose.ui.graphics.a_2.a(modifierCompanion, scaleBlock as Function1<*, *>)
                    val cachedDeleteSource = composerImpl.M()
                    val deleteSource =
                        (if (cachedDeleteSource === empty) Q3.a_2.g(composerImpl) else cachedDeleteSource) as G.k
                    val deleteRipple = x1_2.a(24f, B5.a_2.J(), false)
                    // second must be a non-null Function0. It is wrapped by B7.G_2 with
                    // discriminator 16 under the same reuse rule.
                    val onDelete = second as Function0<*>
                    val changedDelete = composerImpl.g(onDelete)
                    var deleteClick = composerImpl.M()
                    if (changedDelete || deleteClick === empty) {
                        deleteClick = B7.G_2(16, onDelete)
                        composerImpl.j0(deleteClick)
                    }
                    val deleteModifier = androidx.compose.foundation.a_2.d(
                        scaledModifier, deleteSource, deleteRipple, false, null, null, deleteClick as Function0<*>, 28
                    )
                    n0_2.a(
                        G7.d_2.J(U0_2.ic_delete, 0, composerImpl),
                        U_2.e(b1_2.action__delete, arrayOf<Any>(), composerImpl),
                        deleteModifier, B5.a_2.J(), composerImpl, 3072, 0
                    )
                    // Pairs with the first c0 of this case.
                    composerImpl.p(true)
                } else {
                    composerImpl.S()
                }
                return Unit
            }
            4 -> {
                val composer = firstArg as j0.k
                val changed = secondArg as Int
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    // The content is visible only when the result of E7.l.s on the String in fifth
                    // is non-empty; an empty result hides it.
                    val visible = !E7.l.s((fifth as W_2).value as String).isEmpty()
                    val slideSpring = B.f_2.s(0.5f, 200.0f, null, 4)
                    // Both K5.q_2(5) lambdas capture nothing, so each is built only once, when M
                    // returns empty, with no change check.
                    var slideInOffset = composerImpl.M()
                    if (slideInOffset === empty) {
                        slideInOffset = K5.q_2(5)
                        composerImpl.j0(slideInOffset)
                    }
                    // Enter joins three parts with a: Z.m with a 0.5/200 spring, Z.f with a
                    // 0.75/200 spring, and Z.d with a 400 tween.
                    val enter = Z.m(slideSpring, slideInOffset as Function1<*, *>)
                        .a(Z.f(B.f_2.s(0.75f, 200.0f, null, 4), 0.0f, 6))
                        .a(Z.d(B.f_2.t(400, 0, null, 6), 2))
                    val exitTween = B.f_2.t(300, 0, null, 6)
                    var slideOutOffset = composerImpl.M()
                    if (slideOutOffset === empty) {
                        slideOutOffset = K5.q_2(5)
                        composerImpl.j0(slideOutOffset)
                    }
                    // Exit mirrors that shape with three 300 tweens.
                    val exit = Z.p(exitTween, slideOutOffset as Function1<*, *>)
                        .a(Z.g(B.f_2.t(300, 0, null, 6), 0.0f, 6))
                        .a(Z.e(B.f_2.t(300, 0, null, 6), 2))
                    val controller = second as app.editor.compose.J_2
                    val fourthState = fourth as W_2
                    val firstState = first as W_2
                    val thirdState = third as W_2
                    // The inner content receives the states in the order first, third, fourth,
                    // then the controller, under key 67963480.
                    androidx.compose.animation.b_2.e(
                        visible, null, enter, exit, null,
                        r0.d_2.e(67963480, K5.F_2(0, firstState, thirdState, fourthState, controller), composerImpl),
                        composerImpl, 196608, 18
                    )
                } else {
                    composerImpl.S()
                }
                return Unit
            }
            5 -> {
                val identity = firstArg as R5.E_2
                val locale = secondArg as i7.c_2
                // The cache key pairs the string from d('-') with identity, so each identity and
                // locale pair is computed at most once.
                val tag = locale.d('-')
                val key = Pair(tag, identity)
                @Suppress("UNCHECKED_CAST")
                val cache = first as HashMap<Any?, Any?>
                var entry = cache[key]
                // On a miss, the entry is built and stored. A stored entry is never recomputed,
                // even if the map held in fifth changes later.
                if (entry == null) {
                    val languages = (fifth as W_2).value as Map<*, *>
                    // When L0 is true for name, the result of h on the locale is passed instead of
                    // name.
                    val name = locale.g(locale)
                    entry = R5.n_2.a(
                        identity, languages, if (fc.r_2.L0(name)) locale.h(locale) else name,
                        second as String, third as String, fourth as String
                    )
                    cache[key] = entry
                }
                return entry as R5.D_2
            }
            6 -> {
                val composer = firstArg as j0.k
                // secondArg is unused and F(1) gives the flags. The slots go out in order as a
                // String, two ArrayLists, a j1_2 and an O5.f_2.
                val changedFlags = j0.b_2.F(1)
                I0_2.p(
                    first as String, second as ArrayList<*>, third as ArrayList<*>, fourth as j1_2, fifth as O5.f_2,
                    composer, changedFlags
                )
                return Unit
            }
            7 -> {
                val composer = firstArg as j0.k
                // As in case 6, the flags come from F(1) and secondArg is ignored.
                val changedFlags = j0.b_2.F(1)
                val rule = first as s7.k
                val onChange = fourth as Function1<*, *>
                val onDismiss = fifth as Function0<*>
                T5.h0_2.c(rule, second as s7.c_2, third as Function2<*, *, *>, onChange, onDismiss, composer, changedFlags)
                return Unit
            }
            8 -> {
                val composer = firstArg as j0.k
                val changed = secondArg as Int
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    // Spacing of 4 from I.l.g is the second argument to I.d_2.c. The H_2 content
                    // receives fifth, second, third, first and fourth with discriminator 8.
                    val spacing = I.l.g(4f)
                    val thirdState = third as W_2
                    val fourthState = fourth as W_2
                    val rules = first as s7.c_2
                    val fifthState = fifth as W_2
                    val secondState = second as W_2
                    I.d_2.c(
                        null, spacing, null, null, 0, 0,
                        r0.d_2.e(
                            1574346711, H_2(fifthState, secondState, thirdState, rules, fourthState, 8), composerImpl
                        ),
                        composerImpl, 1572912, 61
                    )
                } else {
                    composerImpl.S()
                }
                return Unit
            }
            9 -> {
                val oldRule = firstArg as s7.k
                val newRule = secondArg as s7.k
                // All removals and insertions below act on the map returned by c.
                val rules = (first as s7.p_2).c()
                val selection = fifth as W_2
                // When the old and new rules are equal, only the selection is cleared, and true is
                // returned.
                if (oldRule == newRule) {
                    selection.value = null
                    handled = true
                } else if (!rules.containsKey(newRule)) {
                    val editor = second as k7.e_2
                    // k must not return null here, or a NullPointerException ends the case before
                    // the map changes.
                    editor.k()!!
                    // A removed entry moves under newRule, and jc.E_2.A is then called on the
                    // scope with an X1 holding listState, rules and newRule.
                    val removed = rules.remove(oldRule) as s7.e_2?
                    val scope = third as jc.B_2
                    val listState = fourth as K.A_2
                    if (removed != null) {
                        rules[newRule] = removed
                        selection.value = null
                        jc.E_2.A(scope, null, null, X1(listState, rules, newRule, null), 3)
                        handled = true
                    } else if (oldRule == T5.h0_2.e()) {
                        rules[newRule] = s7.e_2(null)
                        selection.value = null
                        jc.E_2.A(scope, null, null, Y1_2(listState, rules, newRule, null), 3)
                        handled = true
                    }
                    // These two calls run on every path past the containsKey test, even when
                    // nothing moved: A receives k again and H receives q plus one, so q 3 gives
                    // H(4).
                    editor.A(editor.k())
                    editor.H(editor.q() + 1)
                }
                return handled
            }
            10 -> {
                val composer = firstArg as j0.k
                // secondArg is ignored and F(24577) gives the flags; third may be null, since it
                // is cast to Boolean?.
                val changedFlags = j0.b_2.F(24577)
                val text = first as String
                val annotated = second as I0.f_2
                val content = fifth as r0.c_2
                s3_2.o(text, annotated, third as Boolean?, fourth as Function1<*, *>, content, composer, changedFlags)
                return Unit
            }
            11 -> {
                val composer = firstArg as j0.k
                val changed = secondArg as Int
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    val callback = third as Jb.h_2
                    // The checks are joined with or rather than ||, so i or g runs for all four
                    // values on every pass, in this order. onClick is rebuilt if any check reports
                    // a change or M returned empty.
                    val changedCallback = composerImpl.i(callback)
                    val context = fourth as Context
                    val changedContext = changedCallback or composerImpl.i(context)
                    val text = first as String
                    val changedText = changedContext or composerImpl.g(text)
                    val fifthState = fifth as W_2
                    val invalid = changedText or composerImpl.g(fifthState)
                    var onClick = composerImpl.M()
                    if (invalid || onClick === empty) {
                        val secondState = second as W_2
                        onClick = D5.Z(callback, context, fifthState, secondState, text)
                        composerImpl.j0(onClick)
                    }
                    val action = onClick as Function0<*>
                    // The action is the first argument to w1_2.j, and the content comes from
                    // T5.t_2.d().
                    w1_2.j(action, null, false, null, null, null, T5.t_2.d(), composerImpl, 805306368, 510)
                } else {
                    composerImpl.S()
                }
                return Unit
            }
            12 -> {
                val composer = firstArg as j0.k
                val changed = secondArg as Int
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    val fifthState = fifth as W_2
                    val secondState = second as W_2
                    // Three lambdas are built under their own keys. All three receive fifthState
                    // and secondState; the second also gets the controller, and the third also
                    // gets the callback and the scope.
                    val title = r0.d_2.e(-975693787, X5.g_2(fifthState, secondState, 0), composerImpl)
                    val controller = first as L3.o_2
                    val navigationIcon = r0.d_2.e(559702883, L5.c_2(controller, fifthState, secondState, 7), composerImpl)
                    val scope = fourth as jc.B_2
                    val callback = third as Jb.h_2
                    X.E_2.c(
                        title, null, navigationIcon,
                        r0.d_2.e(1024646746, E5.i_2(callback, fifthState, secondState, scope), composerImpl),
                        C0.t_2.l, 0L, 0, composerImpl, 1600902
                    )
                } else {
                    composerImpl.S()
                }
                return Unit
            }
            else -> {
                // Reached for branch 13 and for any other value without a case.
                val composer = firstArg as j0.k
                val changed = secondArg as Int
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    val center = v0.c_2.e
                    val modifierCompanion = v0.p_2.a
                    // Builds a box aligned by c_2.e, using the same c0 and p(true) pairing as case
                    // 3, with p(true) as the last call of the case.
                    val boxMeasurePolicy = I.r_2.d(center, false)
                    val boxHash = composerImpl.P
                    val boxLocals = composerImpl.m()
                    val boxModifier = v0.a_2.c(composerImpl, modifierCompanion)
                    val constructor = U0.j_2.b
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.m0()
                    }
                    j0.b_2.C(U0.j_2.g, composerImpl, boxMeasurePolicy)
                    j0.b_2.C(U0.j_2.f, composerImpl, boxLocals)
                    val setHash = U0.j_2.j
                    if (composerImpl.O || composerImpl.M() != boxHash) {
                        F5.v_2.r(boxHash, composerImpl, boxHash, setHash)
                    }
                    j0.b_2.C(U0.j_2.d, composerImpl, boxModifier)
                    val fifthState = fifth as W_2
                    val fifthValue = fifthState.value as Boolean
                    val fillMaxSize = androidx.compose.foundation.layout.d_2.c
                    val player = first as ExoPlayer
                    // B_2.g receives the player, the Boolean held in fifth and the full-size
                    // modifier, with flag 384.
                    app.guide.B_2.g(player, fifthValue, fillMaxSize, composerImpl, 384)
                    val cachedSource = composerImpl.M()
                    val interactionSource = (if (cachedSource === empty) Q3.a_2.g(composerImpl) else cachedSource) as G.k
                    // onClick from k6.g_2(player, 0) is rebuilt only when i reports a different
                    // player or M returned empty.
                    val changedPlayer = composerImpl.i(player)
                    var onClick = composerImpl.M()
                    if (changedPlayer || onClick === empty) {
                        onClick = k6.g_2(player, 0)
                        composerImpl.j0(onClick)
                    }
                    I.r_2.a(
                        androidx.compose.foundation.a_2.d(
                            fillMaxSize, interactionSource, null, false, null, null, onClick as Function0<*>, 28
                        ),
                        composerImpl, 0
                    )
                    val secondState = second as W_2
                    val secondValue = secondState.value as Boolean
                    val thirdState = third as W_2
                    // True when second is true and third is false; for example, second true and
                    // third true gives false.
                    val showOverlay = secondValue && !(thirdState.value as Boolean)
                    val overlayEnter = Z.d(null, 3)
                    val overlayExit = Z.e(null, 3)
                    val overlayContent = k6.c_2.d()
                    val boxScope = I.A_2.a
                    androidx.compose.animation.b_2.c(
                        boxScope, showOverlay, null, overlayEnter, overlayExit, null, overlayContent,
                        composerImpl, 1600512, 18
                    )
                    // True only when fifth, second and third are all false, so any single true
                    // value hides this block.
                    val showIdle = !(fifthState.value as Boolean) && !(secondState.value as Boolean) &&
                        !(thirdState.value as Boolean)
                    val idleEnter = Z.d(null, 3)
                    val idleExit = Z.e(null, 3)
                    val fourthState = fourth as W_2
                    androidx.compose.animation.b_2.c(
                        boxScope, showIdle, null, idleEnter, idleExit, null,
                        r0.d_2.e(1013613238, w0_2(player, fourthState, 28), composerImpl),
                        composerImpl, 1600512, 18
                    )
                    // This block follows third directly and receives the player, third and second.
                    // When third is true it is shown while the first overlay is hidden.
                    androidx.compose.animation.b_2.c(
                        boxScope, thirdState.value as Boolean, null, Z.d(null, 3), Z.e(null, 3), null,
                        r0.d_2.e(1325004309, D5.N_2(player, thirdState, false, secondState, 15), composerImpl),
                        composerImpl, 1600512, 18
                    )
                    composerImpl.p(true)
                } else {
                    composerImpl.S()
                }
                return Unit
            }
        }
    }
}
