package com.syrono.ai.keyboard.app.home.theme

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageActivity
import com.syrono.ai.keyboard.app.LocalNavController
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The theme editor's background picture: the picked image goes to the (served) cropper. */
@RunWith(RobolectricTestRunner::class)
class EditThemeScreenCropTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun aPickedImageIsHandedToTheCropper() {
        val activity = compose.activity
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        compose.setContent {
            CompositionLocalProvider(LocalNavController provides rememberNavController()) { EditThemeScreen() }
        }
        // The add-picture button is the first button below the background opacity slider.
        val slider = SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)
        val sliderTop = compose.onNode(slider).fetchSemanticsNode().boundsInRoot.top
        val buttons = compose.onAllNodes(hasClickAction() and !hasSetTextAction() and hasAnySibling(slider))
        val tops = buttons.fetchSemanticsNodes().map { it.boundsInRoot.top }
        buttons[tops.indexOf(tops.filter { it > sliderTop }.min())].performClick()
        compose.waitForIdle()

        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val picked = Uri.parse("content://media/external/images/media/7")
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        compose.waitForIdle()

        val crop = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(CropImageActivity::class.java.name, crop.component?.className)
        val bundle = crop.getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE) as Bundle
        assertEquals(picked, bundle.getParcelable<Uri>(CropImage.CROP_IMAGE_EXTRA_SOURCE))
        // The cropper opens (it needs an AppCompat theme).
        Robolectric.buildActivity(CropImageActivity::class.java, crop).setup()
    }
}
