/*
 * Calls one of several composables again, with the arguments captured at construction, whenever
 * Compose invokes it with a Composer. Each constructor stores its arguments into the shared fields
 * first, second, third, flag and changed in a fixed layout, and either sets classId or takes it
 * from the caller. invoke switches on classId, casts the fields back in that layout and calls the
 * matching composable with the supplied Composer.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.tracing.Trace

import coil.util._Bitmaps

import com.syrono.ai.keyboard.app.home.HomeScreenV2Kt
import com.syrono.ai.keyboard.app.home.frontend.OnBoardingKeyboardScreenKt
import com.syrono.ai.keyboard.app.notes.database.Note
import com.syrono.ai.keyboard.ime.chat_gpt.ChatGptInputLayoutKt
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet

import unnamed.HorizontalLineLoaderKt

/**
 * Recomposition callback shared by several composables; [classId] selects which one is invoked again.
 */
class NotesScreenKtExternalSyntheticLambda1 : Function2<Any?, Any?, Any?> {
    /**
     * Chooses the branch in invoke. The values 4, 5 and 6 are fixed by their constructors, other
     * values come from the caller, and any value outside 0 to 5 falls to the else branch.
     */
    val classId: Int
    val first: Any?
    val flag: Boolean
    val second: Any?
    val third: Any?
    val changed: Int

    constructor(snyggPropertySet: SnyggPropertySet, str: String, function0: Function0<*>, z: Boolean, i: Int) {
        this.classId = 5
        this.first = snyggPropertySet
        this.flag = z
        this.second = function0
        // The string is stored in third and the callback in second, and case 5 of invoke reads
        // them back in that order.
        this.third = str
        this.changed = i
    }

    constructor(snyggPropertySet: SnyggPropertySet, list: List<*>, function1: Function1<*, *>, z: Boolean, i: Int) {
        this.classId = 4
        this.first = snyggPropertySet
        this.flag = z
        this.second = list
        this.third = function1
        this.changed = i
    }

    /**
     * Layout used by cases 1 and 3: the two leading arguments go to first and second, and the
     * function goes to third. The caller's classId must name a branch whose casts fit this layout,
     * or a cast in invoke throws ClassCastException.
     */
    constructor(obj: Any?, obj2: Any?, z: Boolean, function: Function<*>, i: Int, i2: Int) {
        this.classId = i2
        this.first = obj
        this.second = obj2
        this.flag = z
        this.third = function
        this.changed = i
    }

    /**
     * Layout used by cases 0 and 2: first holds the note or the modifier, and second and third
     * hold the two callbacks.
     */
    constructor(obj: Any?, z: Boolean, function0: Function0<*>, function02: Function0<*>, i: Int, i2: Int) {
        this.classId = i2
        this.first = obj
        this.flag = z
        this.second = function0
        this.third = function02
        this.changed = i
    }

    constructor(str: String, modifier: Modifier, z: Boolean, function0: Function0<*>, i: Int) {
        this.classId = 6
        this.first = str
        this.flag = z
        this.second = function0
        this.third = modifier
        this.changed = i
    }

    /**
     * obj is the Composer; obj2 is never read.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        when (this.classId) {
            0 ->
                _Bitmaps.NoteCard(this.first as Note, this.flag, this.second as Function0<Unit>, this.third as Function0<Unit>, obj as Composer, AnchoredGroupPath.updateChangedFlags(this.changed or 1))
            1 ->
                HorizontalLineLoaderKt.ExtensionMetaRowSimpleText(this.first as String, this.second as Modifier, this.flag, this.third as ComposableLambdaImpl, obj as Composer, AnchoredGroupPath.updateChangedFlags(this.changed or 1))
            2 ->
                HomeScreenV2Kt.DraftInput(this.first as Modifier, this.flag, this.second as Function0<Unit>, this.third as Function0<Unit>, obj as Composer, AnchoredGroupPath.updateChangedFlags(this.changed or 1))
            3 ->
                OnBoardingKeyboardScreenKt.SwitchWithTitle(this.first as Modifier, this.second as String, this.flag, this.third as Function1<Boolean, Unit>, obj as Composer, AnchoredGroupPath.updateChangedFlags(this.changed or 1))
            4 ->
                ChatGptInputLayoutKt.GetRepliesFor(this.first as SnyggPropertySet, this.second as List<String>, this.third as Function1<String, Unit>, this.flag, obj as Composer, AnchoredGroupPath.updateChangedFlags(this.changed or 1))
            5 ->
                ChatGptInputLayoutKt.ReplyAssistant(this.first as SnyggPropertySet, this.third as String, this.second as Function0<Unit>, this.flag, obj as Composer, AnchoredGroupPath.updateChangedFlags(this.changed or 1))
            else ->
                Trace.FlorisDropdownLikeButton(this.first as String, this.third as Modifier, this.flag, this.second as Function0<Unit>, obj as Composer, AnchoredGroupPath.updateChangedFlags(this.changed or 1))
        }
        return Unit
    }
}
