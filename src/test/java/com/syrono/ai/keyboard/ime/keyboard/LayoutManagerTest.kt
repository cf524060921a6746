package com.syrono.ai.keyboard.ime.keyboard

import androidx.test.core.app.ApplicationProvider
import app.currency.ComputingEvaluator
import app.currency.CharacterKey
import app.currency.KeyboardFlags
import app.currency.KeyboardMode
import app.currency.KeyboardProvider
import app.input.ShiftState
import app.keyboard.textkey.KeyEntry
import app.keyboard.textkey.TextKeyDefaults
import app.subtype.LocaleSource
import app.subtype.Subtype
import editor.EditorInfoWrapper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LayoutManagerTest {
    /** The evaluator a keyboard is computed against, with the flags the test sets. */
    private class Evaluator(override val keyboard: KeyboardProvider, override val state: KeyboardFlags) : ComputingEvaluator {
        override val editorInfo = EditorInfoWrapper.Unspecified
        override val subtype = Subtype.DEFAULT
        override fun context() = null
        override fun localeSource() = LocaleSource.SYSTEM_LOCALE
        override fun isAvailable(data: CharacterKey) = true
        override fun isVisible(data: CharacterKey) = true
        override fun isReservedKey(data: CharacterKey) = false
        override fun resolveKey(data: CharacterKey): CharacterKey? = null
    }

    @Test
    fun characterLayoutIsReadComputedForShiftAndLaidOut() = runBlocking {
        val manager = LayoutManager(ApplicationProvider.getApplicationContext())
        val keyboard = manager.computeKeyboardAsync(KeyboardMode.CHARACTERS, Subtype.DEFAULT).await()
        assertEquals(KeyboardMode.CHARACTERS, keyboard.getMode())
        assertEquals(4, keyboard.rowCount)
        assertEquals("qwertyuiop", keyboard.rows[0].joinToString("") { it.data.label })

        val flags = KeyboardFlags(0uL).apply { inputShiftState = ShiftState.SHIFTED_MANUAL }
        keyboard.compute(Evaluator(keyboard, flags))
        val e = keyboard.rows[0][2]
        assertEquals("E", e.computedData.label)
        assertEquals('E'.code, e.computedData.code)
        // The popup keys follow the shift state too; the first one, the number row's digit above, is the hint.
        assertEquals("3", e.computedHintData!!.label)
        assertEquals(listOf("3", "É", "È", "Ê", "Ë", "Ē"), e.popups.keys().map { it.label })

        // 1000 x 400: ten letters of 100 px in row 0; the space bar takes what its row leaves.
        val template = KeyEntry(TextKeyDefaults()).apply { baseSpec.width = 100f; baseSpec.height = 100f }
        template.layoutSpec.copyFrom(template.baseSpec)
        keyboard.applyLayout(1000f, 400f, template, locked = false)
        assertEquals(200f, keyboard.rows[0][2].touchBounds.left)
        val space = keyboard.rows[3].first { it.data.code == 32 }
        assertEquals(500f, space.touchBounds.width)
        assertSame(e, keyboard.getKeyForPos(250f, 50f))
        assertNull(keyboard.getKeyForPos(1500f, 50f))
    }
}
