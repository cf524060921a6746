package com.syrono.ai.keyboard.app.setup

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The ConnectGPT setup screen: a card picks the plan, the button continues with the picked plan only. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfirmPlanSelectionTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val calls = mutableListOf<String>()

    private fun confirm(method: androidx.compose.runtime.MutableState<PaymentMethod>, isProgress: Boolean = false) =
        ConfirmPlanSelection(
            isProgress, context,
            onSelectFreePlan = { calls += "free" },
            onSelectPremiumPlan = { calls += "premium" },
            onSelectUploadApiKey = { calls += "key" },
            paymentMethod = method,
        )

    @Test
    fun pickedCardDecidesWhereContinueGoes() {
        val method = mutableStateOf(PaymentMethod.NONE)
        SelectApiKeyPlan(method)()
        confirm(method)()
        SelectPremiumPlan(method)()
        confirm(method)()
        assertEquals(listOf("key", "premium"), calls)
    }

    @Test
    fun nothingPickedShowsAHintAndRunsNoPlan() {
        confirm(mutableStateOf(PaymentMethod.NONE))()
        assertEquals(emptyList<String>(), calls)
        assertNotNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tapsWhileInProgressAreIgnored() {
        confirm(mutableStateOf(PaymentMethod.FREE_TRIAL), isProgress = true)()
        assertEquals(emptyList<String>(), calls)
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
