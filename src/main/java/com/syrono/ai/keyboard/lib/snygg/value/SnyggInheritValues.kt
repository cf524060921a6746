package com.syrono.ai.keyboard.lib.snygg.value

/**
 * A property the rule does not set: it takes the value the element would otherwise get.
 */
object SnyggImplicitInheritValue : SnyggValue, SnyggValueEncoder {
    override fun defaultValue(): SnyggValue = this
    override fun deserialize(value: String): Result<SnyggValue> = runCatching {
        require(value.isBlank()) { "Not an implicit inherit value: $value" }
        this
    }
    override fun serialize(value: SnyggValue): Result<String> = runCatching {
        require(value is SnyggImplicitInheritValue)
        ""
    }

    override fun encoder(): SnyggValueEncoder = this
}

/**
 * A property set to "inherit": it takes the value of the parent element.
 */
object SnyggExplicitInheritValue : SnyggValue, SnyggValueEncoder {
    override fun defaultValue(): SnyggValue = this
    override fun deserialize(value: String): Result<SnyggValue> = runCatching {
        require(value.trim() == "inherit") { "Not an explicit inherit value: $value" }
        this
    }
    override fun serialize(value: SnyggValue): Result<String> = runCatching {
        require(value is SnyggExplicitInheritValue)
        "inherit"
    }

    override fun encoder(): SnyggValueEncoder = this
}

/**
 * A reference to a value of the defined-variables rule, written as "var(--key)".
 */
data class SnyggDefinedVarValue(val key: String) : SnyggValue {
    companion object : SnyggValueEncoder {
        override fun defaultValue(): SnyggValue = SnyggDefinedVarValue("")
        override fun deserialize(value: String): Result<SnyggValue> = runCatching {
            val text = value.trim()
            require(text.startsWith("var(--") && text.endsWith(")")) { "Not a variable reference: $value" }
            SnyggDefinedVarValue(text.substring(6, text.length - 1))
        }
        override fun serialize(value: SnyggValue): Result<String> = runCatching {
            require(value is SnyggDefinedVarValue)
            "var(--${value.key})"
        }
    }

    override fun encoder(): SnyggValueEncoder = Companion
}
