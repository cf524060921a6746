/*
 * Fills a region with entries in a fixed order: a header built from the title, text, colours and
 * flags, then an optional keyboard item, then a footer from PromptEditorSingletons. Each entry
 * goes through K.g_2.o with the same trailing 3. promptState.value is read once per invoke, so
 * that value decides whether the keyboard item appears on each call.
 */
package app.grammar

import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

class PromptEditorContent(@JvmField val promptState: j0.W_2<PromptEntity?>, @JvmField val isReadOnly: Boolean, @JvmField val backgroundColor: Long, @JvmField val showHeader: Boolean, @JvmField val promptTitle: String, @JvmField val promptText: String, @JvmField val isEnabled: Boolean, @JvmField val cornerRadius: Float, @JvmField val contentColor: Long, @JvmField val onTextChanged: (String) -> Unit, @JvmField val isSelected: Boolean, @JvmField val textColor: Long, @JvmField val isExpanded: Boolean, @JvmField val onSave: () -> Unit, @JvmField val isPinned: Boolean, @JvmField val onAddToKeyboard: (PromptEntity) -> Unit, @JvmField val keyboardColor: Long) : (K.g_2) -> Unit {
  override fun invoke(region: K.g_2) {
    val header = PromptHeaderItem(backgroundColor, showHeader, promptTitle, promptText, isEnabled, cornerRadius, contentColor, onTextChanged, isSelected, textColor, isExpanded, onSave, isPinned)
    K.g_2.o(region, null, r0.c_2(header, true, -263177907), 3)
    // A null value adds no keyboard item, but the header and footer are still added.
    val item = promptState.value
    // The keyboard item is shown only for prompts not yet added to the keyboard and when editing is allowed.
    if (item != null && !item.isAddedToKeyboard && !isReadOnly) {
      // The item gets promptState itself rather than the value read above.
      val keyboardItem = KeyboardPromptItem(onAddToKeyboard, keyboardColor, promptState)
      K.g_2.o(region, null, r0.c_2(keyboardItem, true, 445701928), 3)
    }
    K.g_2.o(region, null, PromptEditorSingletons.footer(), 3)
  }
}
