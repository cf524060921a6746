package com.syrono.ai.keyboard.lib.snygg

import com.syrono.ai.keyboard.lib.snygg.value.SnyggValue

/**
 * Selector fields act as filters: an empty code or mode list matches any value, and a
 * flag set on a selector requires the same flag in the query.
 */
object SnyggRuleMatcher {
  fun matchRules(
    rules: Map<SnyggRule, SnyggPropertySet>,
    element: String,
    code: Int,
    mode: Int,
    isPressed: Boolean,
    isFocus: Boolean,
    isDisabled: Boolean
  ): SnyggPropertySet {
    // Int.MIN_VALUE means the caller gives no code or mode, so that field is not checked.
    val matchingRules = rules.keys.filter {
      it.element == element &&
      (code == Int.MIN_VALUE || it.codes.isEmpty() || it.codes.contains(code)) &&
      (mode == Int.MIN_VALUE || it.modes.isEmpty() || it.modes.contains(mode)) &&
      (isPressed == it.pressedSelector || !it.pressedSelector) &&
      (isFocus == it.focusSelector || !it.focusSelector) &&
      (isDisabled == it.disabledSelector || !it.disabledSelector)
    }.toList()

    return when {
      matchingRules.isEmpty() -> SnyggStylesheet.getFallbackPropertySet()
      matchingRules.size == 1 -> rules[matchingRules.first()]!!
      else -> {
        // Palettes are merged in the map's key order, so a later matching rule overrides an
        // earlier one for the same property.
        val mergedProperties = linkedMapOf<String, SnyggValue>()
        matchingRules.forEach { key ->
          mergedProperties.putAll(rules[key]!!.properties)
        }
        SnyggPropertySet(mergedProperties)
      }
    }
  }

  fun findOverlappingRules(
    rules: Map<SnyggRule, SnyggPropertySet>,
    baseKey: SnyggRule
  ): List<SnyggPropertySet> {
    // An empty list on either side counts as a wildcard. Otherwise the two selectors must share at
    // least one element. Unlike matchRules, groups are compared here.
    return rules.keys
      .filter { key ->
        key.element == baseKey.element && (
          (key.codes.isEmpty() || baseKey.codes.isEmpty() || key.codes.any { it in baseKey.codes }) &&
          (key.groups.isEmpty() || baseKey.groups.isEmpty() || key.groups.any { it in baseKey.groups }) &&
          (key.modes.isEmpty() || baseKey.modes.isEmpty() || key.modes.any { it in baseKey.modes }) &&
          (baseKey.pressedSelector == key.pressedSelector || !key.pressedSelector) &&
          (baseKey.focusSelector == key.focusSelector || !key.focusSelector) &&
          (baseKey.disabledSelector == key.disabledSelector || !key.disabledSelector)
        )
      }
      // Most specific rule first, so the first one that sets a property wins.
      .sortedDescending()
      .map { rules[it]!! }
  }
}
