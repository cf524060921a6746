/*
 * Builds the lazy-list rows for a stylesheet editor screen: a header, then one row for each rule
 * entry in editor.rules, then a footer. Because the class is itself a function of LazyListScope,
 * an instance can be passed wherever list content is expected. It does no work of its own beyond
 * this layout. All of its constructor state goes unchanged to EditThemeScreenItemContent, which
 * renders each rule row.
 */
package com.syrono.ai.keyboard.app.notes

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.syrono.ai.keyboard.app.home.theme.EditThemeScreenFooter
import com.syrono.ai.keyboard.app.home.theme.EditThemeScreenHeader
import com.syrono.ai.keyboard.app.home.theme.EditThemeScreenItemContent
import com.syrono.ai.keyboard.lib.snygg.SnyggStylesheetEditor
import kotlin.jvm.internal.Ref

/**
 * The Ref.ObjectRef holders and MutableStates are passed by reference, not copied, so any writes
 * made by the item content are seen by whoever created them.
 */
internal class NoteEditorScreenLazyContent(
    private val editor: SnyggStylesheetEditor,
    private val ruleEditActionState: MutableState<Boolean>,
    private val selectedElementName: Ref.ObjectRef<String?>,
    private val selectedElementAttribute: Ref.ObjectRef<String?>,
    private val elementRemovalActionState: MutableState<Boolean>,
    private val attributeEditActionState: MutableState<Boolean>,
    private val attributeRemovalActionState: MutableState<Boolean>,
    private val previewFieldControllers: Map<*, *>,
    private val soundPicker: ManagedActivityResultLauncher<String, Uri>,
    private val localImagePicker: ManagedActivityResultLauncher<String, Uri>,
    private val fontImporter: ManagedActivityResultLauncher<String, Uri>,
    private val context: Context,
    private val ruleItemState: MutableState<*>,
    private val ruleItemExtraState: MutableState<*>,
    private val softwareKeyboardController: SoftwareKeyboardController?,
    private val keyboardHeightPortraitFieldFocusRequester: FocusRequester,
) : (LazyListScope) -> Unit {
    /**
     * This runs each time the list content is built, so every build takes a fresh snapshot of the
     * rules.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.item {
            EditThemeScreenHeader(editor)
        }

        // The count and the list passed below come from the same snapshot, so every item index
        // falls inside rulePairs. An empty rule map yields only the header and the footer.
        val rulePairs = editor.rules.entries.toList()
        // One EditThemeScreenItemContent instance serves every index from 0 to size − 1. For
        // example, three rules give item indices 0, 1 and 2.
        lazyListScope.items(
            count = rulePairs.size,
            itemContent = EditThemeScreenItemContent(
                rulePairs = rulePairs,
                ruleEditActionState = ruleEditActionState,
                selectedElementName = selectedElementName,
                selectedElementAttribute = selectedElementAttribute,
                elementRemovalActionState = elementRemovalActionState,
                attributeEditActionState = attributeEditActionState,
                attributeRemovalActionState = attributeRemovalActionState,
                previewFieldControllers = previewFieldControllers,
                soundPicker = soundPicker,
                localImagePicker = localImagePicker,
                fontImporter = fontImporter,
                context = context,
                ruleItemState = ruleItemState,
                ruleItemExtraState = ruleItemExtraState,
                softwareKeyboardController = softwareKeyboardController,
                keyboardHeightPortraitFieldFocusRequester = keyboardHeightPortraitFieldFocusRequester,
            )
        )

        // The footer is always the last item, after every rule row.
        lazyListScope.item {
            EditThemeScreenFooter()
        }
    }
}
