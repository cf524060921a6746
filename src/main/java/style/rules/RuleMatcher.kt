/*
 * Picks the ColorPalette values whose RuleSelector keys fit a query, and either merges them into
 * one palette or returns them as a list. matchRules tests each selector against a name, an
 * optional data type and modality, and three flags; findOverlappingRules compares two selectors by
 * set intersection instead. RuleSet calls both, and serializer() returns a new RuleSetSerializer.
 */
package style.rules

import Mb.a_2
import kotlinx.serialization.KSerializer

object RuleMatcher {
  fun matchRules(
    rules: Map<RuleSelector, ColorPalette>,
    namespace: String,
    dataType: Int,
    modality: Int,
    isNegation: Boolean,
    isSubquery: Boolean,
    isExemplar: Boolean
  ): ColorPalette {
    // Int.MIN_VALUE for dataType or modality means no constraint, and a selector with an empty set
    // accepts any value. A flag set on the selector needs the same query flag, but a cleared flag
    // accepts either, so a selector with isNegation false matches a query with isNegation true.
    val matchingRules = rules.keys.filter {
      it.name() == namespace &&
      (dataType == Int.MIN_VALUE || it.dataTypes().isEmpty() || it.dataTypes().contains(dataType)) &&
      (modality == Int.MIN_VALUE || it.modalities().isEmpty() || it.modalities().contains(modality)) &&
      (isNegation == it.isNegation() || !it.isNegation()) &&
      (isSubquery == it.isSubquery() || !it.isSubquery()) &&
      (isExemplar == it.isExemplar() || !it.isExemplar())
    }.toList()

    return when {
      matchingRules.isEmpty() -> RuleSet.getFallbackPropertySet()
      // A single match returns the stored palette as it is, without merging.
      matchingRules.size == 1 -> rules[matchingRules.first()]!!
      else -> {
        // Palettes merge in the key order of rules, so for a shared property name a later match
        // overwrites an earlier one.
        val mergedProperties = linkedMapOf<String, PlanState>()
        matchingRules.forEach { key ->
          mergedProperties.putAll(rules[key]!!.properties())
        }
        ColorPalette(mergedProperties)
      }
    }
  }

  fun findOverlappingRules(
    rules: Map<RuleSelector, ColorPalette>,
    baseKey: RuleSelector
  ): List<ColorPalette> {
    // Empty sets on either side act as wildcards, and non-empty sets need one shared element:
    // dataTypes {1,2} and {2,3} overlap on 2. Groups are compared here but not in matchRules.
    return rules.keys
      .filter { key ->
        key.name() == baseKey.name() && (
          (key.dataTypes().isEmpty() || baseKey.dataTypes().isEmpty() || key.dataTypes().any { it in baseKey.dataTypes() }) &&
          (key.groups().isEmpty() || baseKey.groups().isEmpty() || key.groups().any { it in baseKey.groups() }) &&
          (key.modalities().isEmpty() || baseKey.modalities().isEmpty() || key.modalities().any { it in baseKey.modalities() }) &&
          (baseKey.isNegation() == key.isNegation() || !key.isNegation()) &&
          (baseKey.isSubquery() == key.isSubquery() || !key.isSubquery()) &&
          (baseKey.isExemplar() == key.isExemplar() || !key.isExemplar())
        )
      }
      .sortedWith(a_2.c)
      .map { rules[it]!! }
  }

  fun serializer(): KSerializer<RuleSet> = RuleSetSerializer()
}
