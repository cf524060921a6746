package actions

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet
import com.syrono.ai.keyboard.lib.snygg.SnyggRule
import com.syrono.ai.keyboard.lib.snygg.SnyggStylesheetEditor
import com.syrono.ai.keyboard.lib.snygg.value.SnyggDefinedVarValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggDpSizeValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggRoundedCornerDpShapeValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggSolidColorValue
import org.junit.Assert.assertEquals
import org.junit.Test

/** The keyboard's base stylesheet (the one the theme manager falls back on) as case 7 builds it. */
class StylesheetLambdaTest {
    private val stylesheet = SnyggStylesheetEditor().also { StylesheetLambda(7).invoke(it) }.build()

    @Test
    fun keysUseTheDefinedSurfaceColoursAndRoundedShape() {
        val defines = stylesheet.rules.getValue(SnyggRule(isAnnotation = true, element = "defines"))
        assertEquals(SnyggSolidColorValue(Color(66, 66, 66)), defines["surface"])
        val key = stylesheet.rules.getValue(SnyggRule(element = "key"))
        assertEquals(SnyggDefinedVarValue("surface"), key[SnyggPropertySet.Background])
        assertEquals(SnyggRoundedCornerDpShapeValue(22.dp, 22.dp, 22.dp, 22.dp), key[SnyggPropertySet.Shape])
        assertEquals(SnyggDpSizeValue(2.dp), key[SnyggPropertySet.ShadowElevation])
        val pressed = stylesheet.rules.getValue(SnyggRule(element = "key", pressedSelector = true))
        assertEquals(SnyggDefinedVarValue("surfaceVariant"), pressed[SnyggPropertySet.Background])
    }
}
