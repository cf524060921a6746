package com.syrono.ai.keyboard.lib.snygg

/**
 * Mutable form of a [SnyggStylesheet]. Rules are kept in [SnyggRule] order, so the defined
 * variables come first and a narrower rule follows the wider one it refines.
 */
class SnyggStylesheetEditor(initRules: Map<SnyggRule, SnyggPropertySetEditor>? = null) {
    val rules: MutableMap<SnyggRule, SnyggPropertySetEditor> = sortedMapOf<SnyggRule, SnyggPropertySetEditor>().apply {
        if (initRules != null) putAll(initRules)
    }

    /** Adds to the defined-variables rule. */
    fun defines(block: SnyggPropertySetEditor.() -> Any?) {
        rules.getOrPut(SnyggRule(isAnnotation = true, element = "defines")) { SnyggPropertySetEditor() }.block()
    }

    /**
     * Adds to the rule for [element] with the given key codes, shift modes (the base stylesheet's caps-lock shift
     * rule passes CAPS_LOCK here; the matcher compares it with the keyboard's shift state) and selectors.
     */
    fun rule(
        element: String,
        codes: List<Int>?,
        modes: List<Int>?,
        block: SnyggPropertySetEditor.() -> Any?,
        pressed: Boolean = false,
        focus: Boolean = false,
        disabled: Boolean = false,
    ) {
        val rule = SnyggRule(
            element = element,
            codes = codes ?: emptyList(),
            modes = modes ?: emptyList(),
            pressedSelector = pressed,
            focusSelector = focus,
            disabledSelector = disabled,
        )
        rules.getOrPut(rule) { SnyggPropertySetEditor() }.block()
    }

    fun build(): SnyggStylesheet = SnyggStylesheet(LinkedHashMap(rules.mapValues { it.value.build() }))
}
