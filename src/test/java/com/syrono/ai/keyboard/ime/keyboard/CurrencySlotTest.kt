package com.syrono.ai.keyboard.ime.keyboard

import androidx.test.core.app.ApplicationProvider
import app.pointers.LanguageTag
import app.subtype.Subtype
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CurrencySlotTest {
    @Test
    fun currencyKeysCarryTheLanguagesCurrency() {
        val keyboardManager = KeyboardManager(ApplicationProvider.getApplicationContext())
        val us = Subtype.DEFAULT
        val india = Subtype.DEFAULT.copy(primaryLocale = LanguageTag.from("en", "IN"))
        val germany = Subtype.DEFAULT.copy(primaryLocale = LanguageTag.from("de", "DE"))
        // The dollar leads; the country's own sign takes the cent's slot when it is not there yet.
        assertEquals("$", keyboardManager.resolveCurrencySlot(us, -801)!!.label)
        assertEquals("¢", keyboardManager.resolveCurrencySlot(us, -802)!!.label)
        assertEquals("₹", keyboardManager.resolveCurrencySlot(india, -802)!!.label)
        // The euro is among the common signs already, so the slots stay as they are.
        assertEquals("¢", keyboardManager.resolveCurrencySlot(germany, -802)!!.label)
        assertEquals("€", keyboardManager.resolveCurrencySlot(germany, -803)!!.label)
    }
}
