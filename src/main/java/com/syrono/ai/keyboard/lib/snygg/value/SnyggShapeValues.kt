package com.syrono.ai.keyboard.lib.snygg.value

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CutCornerShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

// Shapes are written as "rectangle()", "circle()", "rounded-corner(a, b, c, d)" and
// "cut-corner(a, b, c, d)", the four corners in the order top start, top end, bottom end,
// bottom start, each in dp ("4dp") or in percent ("10%").

/** Reads the four corner sizes of "[name](a, b, c, d)", each ending in [unit]. */
private fun parseCorners(value: String, name: String, unit: String): List<Float> {
    val text = value.trim()
    require(text.startsWith("$name(") && text.endsWith(")")) { "Not a $name shape: $value" }
    val corners = text.substring(name.length + 1, text.length - 1).split(",").map { parseUnitNumber(it, unit) }
    require(corners.size == 4) { "A $name shape needs four corners: $value" }
    return corners
}

private fun formatCorners(name: String, unit: String, vararg corners: Float): String =
    corners.joinToString(", ", prefix = "$name(", postfix = ")") { formatNumber(it) + unit }

private fun parseEmpty(value: String, name: String) {
    require(value.trim() == "$name()") { "Not a $name shape: $value" }
}

data class SnyggRectangleShapeValue(override val shape: Shape = RectangleShape) : SnyggShapeValue {
    companion object : SnyggValueEncoder {
        override fun defaultValue(): SnyggValue = SnyggRectangleShapeValue()
        override fun deserialize(value: String): Result<SnyggValue> = runCatching {
            parseEmpty(value, "rectangle")
            SnyggRectangleShapeValue()
        }
        override fun serialize(value: SnyggValue): Result<String> = runCatching {
            require(value is SnyggRectangleShapeValue)
            "rectangle()"
        }
    }

    override fun encoder(): SnyggValueEncoder = Companion
}

data class SnyggCircleShapeValue(override val shape: Shape = CircleShape) : SnyggShapeValue {
    companion object : SnyggValueEncoder {
        override fun defaultValue(): SnyggValue = SnyggCircleShapeValue()
        override fun deserialize(value: String): Result<SnyggValue> = runCatching {
            parseEmpty(value, "circle")
            SnyggCircleShapeValue()
        }
        override fun serialize(value: SnyggValue): Result<String> = runCatching {
            require(value is SnyggCircleShapeValue)
            "circle()"
        }
    }

    override fun encoder(): SnyggValueEncoder = Companion
}

data class SnyggRoundedCornerDpShapeValue(
    val topStart: Dp,
    val topEnd: Dp,
    val bottomEnd: Dp,
    val bottomStart: Dp,
) : SnyggDpShapeValue {
    override val shape: Shape get() = RoundedCornerShape(topStart, topEnd, bottomEnd, bottomStart)

    companion object : SnyggValueEncoder {
        override fun defaultValue(): SnyggValue = SnyggRoundedCornerDpShapeValue(Dp(0f), Dp(0f), Dp(0f), Dp(0f))
        override fun deserialize(value: String): Result<SnyggValue> = runCatching {
            val (a, b, c, d) = parseCorners(value, "rounded-corner", "dp")
            SnyggRoundedCornerDpShapeValue(Dp(a), Dp(b), Dp(c), Dp(d))
        }
        override fun serialize(value: SnyggValue): Result<String> = runCatching {
            require(value is SnyggRoundedCornerDpShapeValue)
            formatCorners("rounded-corner", "dp", value.topStart.value, value.topEnd.value, value.bottomEnd.value, value.bottomStart.value)
        }
    }

    override fun encoder(): SnyggValueEncoder = Companion
}

data class SnyggRoundedCornerPercentShapeValue(
    val topStart: Int,
    val topEnd: Int,
    val bottomEnd: Int,
    val bottomStart: Int,
) : SnyggPercentShapeValue {
    override val shape: Shape get() = RoundedCornerShape(topStart, topEnd, bottomEnd, bottomStart)

    companion object : SnyggValueEncoder {
        override fun defaultValue(): SnyggValue = SnyggRoundedCornerPercentShapeValue(0, 0, 0, 0)
        override fun deserialize(value: String): Result<SnyggValue> = runCatching {
            val (a, b, c, d) = parseCorners(value, "rounded-corner", "%").map { it.toInt() }
            SnyggRoundedCornerPercentShapeValue(a, b, c, d)
        }
        override fun serialize(value: SnyggValue): Result<String> = runCatching {
            require(value is SnyggRoundedCornerPercentShapeValue)
            formatCorners("rounded-corner", "%", value.topStart.toFloat(), value.topEnd.toFloat(), value.bottomEnd.toFloat(), value.bottomStart.toFloat())
        }
    }

    override fun encoder(): SnyggValueEncoder = Companion
}

data class SnyggCutCornerDpShapeValue(
    val topStart: Dp,
    val topEnd: Dp,
    val bottomEnd: Dp,
    val bottomStart: Dp,
) : SnyggDpShapeValue {
    override val shape: Shape get() = CutCornerShape(topStart, topEnd, bottomEnd, bottomStart)

    companion object : SnyggValueEncoder {
        override fun defaultValue(): SnyggValue = SnyggCutCornerDpShapeValue(Dp(0f), Dp(0f), Dp(0f), Dp(0f))
        override fun deserialize(value: String): Result<SnyggValue> = runCatching {
            val (a, b, c, d) = parseCorners(value, "cut-corner", "dp")
            SnyggCutCornerDpShapeValue(Dp(a), Dp(b), Dp(c), Dp(d))
        }
        override fun serialize(value: SnyggValue): Result<String> = runCatching {
            require(value is SnyggCutCornerDpShapeValue)
            formatCorners("cut-corner", "dp", value.topStart.value, value.topEnd.value, value.bottomEnd.value, value.bottomStart.value)
        }
    }

    override fun encoder(): SnyggValueEncoder = Companion
}

data class SnyggCutCornerPercentShapeValue(
    val topStart: Int,
    val topEnd: Int,
    val bottomEnd: Int,
    val bottomStart: Int,
) : SnyggPercentShapeValue {
    override val shape: Shape get() = CutCornerShape(topStart, topEnd, bottomEnd, bottomStart)

    companion object : SnyggValueEncoder {
        override fun defaultValue(): SnyggValue = SnyggCutCornerPercentShapeValue(0, 0, 0, 0)
        override fun deserialize(value: String): Result<SnyggValue> = runCatching {
            val (a, b, c, d) = parseCorners(value, "cut-corner", "%").map { it.toInt() }
            SnyggCutCornerPercentShapeValue(a, b, c, d)
        }
        override fun serialize(value: SnyggValue): Result<String> = runCatching {
            require(value is SnyggCutCornerPercentShapeValue)
            formatCorners("cut-corner", "%", value.topStart.toFloat(), value.topEnd.toFloat(), value.bottomEnd.toFloat(), value.bottomStart.toFloat())
        }
    }

    override fun encoder(): SnyggValueEncoder = Companion
}
