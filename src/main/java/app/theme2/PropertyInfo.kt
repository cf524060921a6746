package app.theme2

import app.valuespec.PlanState

/**
 * Pairs a property name with its PlanState value; equality compares both fields.
 */
data class PropertyInfo(
    val name: String,
    val value: PlanState,
)
