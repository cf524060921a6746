/*
 * Works with RuleSelector rules in two ways: ruleKey builds a string key from a rule's element,
 * classes and state, and classifyElement assigns an ElementCategory or rejects the rule with null.
 */
package app.theme2

import app.holder.UiHelpers
import style.rules.RuleSelector

public fun ruleKey(rule: RuleSelector): String {
    // Only one state is encoded, checked in the order selected, pressed, disabled, so a rule that
    // is both selected and pressed gets 1.
    val modifier: String = if (rule.isSelected())
        "1"
    else if (rule.isPressed())
        "2"
    else if (rule.isDisabled())
        "3"
    else
        "0"

    // The classes go through Kb.n_2.k1 before being joined with commas.
    val joined: String = Kb.n_2.k1(rule.classes()).joinToString(",")

    // For element key, joined classes a,b and a pressed state, the result is key|a,b|2.
    return rule.element() + "|" + joined + "|" + modifier
}

/**
 * classifyElement returns null for any element named here.
 */
private val HiddenElements: Set<String> = setOf<String>(
    "extracted-landscape-input-layout",
    "extracted-landscape-input-field",
    "extracted-landscape-input-action",
    "system-nav-bar",
    "smartbar-actions-editor",
    "smartbar-actions-editor-header",
    "smartbar-actions-editor-subheader",
    "smartbar-actions-overflow",
    "smartbar-actions-overflow-customize-button",
    "smartbar-candidate-spacer",
    "smartbar-shared-actions-row",
    "smartbar-extended-actions-row",
    "smartbar-candidates-row"
)

/**
 * Checks run in this order and return null for a define directive, a hidden element, the keyboard
 * element, or any rule with attributes. After that, listed names get their category and all other
 * names get Other.
 */
public fun classifyElement(rule: RuleSelector): ElementCategory? {
    if (UiHelpers.isDefinesDirective(rule))
        return null
    if (HiddenElements.contains(rule.element()))
        return null
    if (rule.element() == "keyboard")
        return null
    if (rule.attributes().isNotEmpty())
        return null

    val element: String = rule.element()
    // Several names share a category. For example, key and key-hint both give Keys, and key-popup,
    // emoji-key-popup and clipboard-item-popup give Popups.
    when (element) {
        "key" -> return ElementCategory.Keys
        "key-popup" -> return ElementCategory.Popups
        "key-hint" -> return ElementCategory.Keys
        "emoji-key" -> return ElementCategory.EmojiAndClipboard
        "emoji-key-popup" -> return ElementCategory.Popups
        "emoji-tab" -> return ElementCategory.EmojiAndClipboard
        "smartbar" -> return ElementCategory.SuggestionBar
        "smartbar-shared-actions-toggle" -> return ElementCategory.SuggestionBar
        "smartbar-extended-actions-toggle" -> return ElementCategory.SuggestionBar
        "smart-action" -> return ElementCategory.SuggestionBar
        "smartbar-action-tile" -> return ElementCategory.SuggestionBar
        "smartbar-action-key" -> return ElementCategory.SuggestionBar
        "smartbar-candidate-word" -> return ElementCategory.SuggestionBar
        "smartbar-candidate-clip" -> return ElementCategory.SuggestionBar
        "clipboard-header" -> return ElementCategory.EmojiAndClipboard
        "clipboard-item" -> return ElementCategory.EmojiAndClipboard
        "clipboard-item-popup" -> return ElementCategory.Popups
        "smart-action-button" -> return ElementCategory.SuggestionBar
    }

    return ElementCategory.Other
}
