package com.syrono.ai.keyboard.app.clever_meme

import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import app.signin.LicenseType
import com.syrono.ai.keyboard.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The meme view: its text and the app's mark appear only once there is meme text, the mark only for non-premium plans. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MemeScreenContentTest {
    @get:Rule
    val rule = createComposeRule()

    private val appName = ApplicationProvider.getApplicationContext<android.app.Application>().getString(R.string.app_name)

    @Test
    fun textAndMarkAppearOnceThereIsMemeText() {
        val memeText = mutableStateOf<String?>(null)
        rule.setContent { MemeScreenContent(mutableStateOf<Uri?>(null), memeText, LicenseType.FREE.value) { } }
        rule.onNodeWithText(appName).assertDoesNotExist()

        memeText.value = "Me on Monday"
        rule.onNodeWithText("Me on Monday").assertExists()
        rule.onNodeWithText(appName).assertExists()
    }

    @Test
    fun premiumMemeHasNoMark() {
        rule.setContent { MemeScreenContent(mutableStateOf<Uri?>(null), mutableStateOf("Me on Monday"), LicenseType.PREMIUM.value) { } }
        rule.onNodeWithText("Me on Monday").assertExists()
        rule.onNodeWithText(appName).assertDoesNotExist()
    }
}
