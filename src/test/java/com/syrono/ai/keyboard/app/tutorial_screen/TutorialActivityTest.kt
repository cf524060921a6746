package com.syrono.ai.keyboard.app.tutorial_screen

import android.widget.Button
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.syrono.ai.keyboard.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TutorialActivityTest {

    @Test
    fun buttonPagesThroughTheVideosAndClosesOnTheLastOne() {
        val activity = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)!!
        val button = activity.findViewById<Button>(R.id.button)!!
        val title = activity.findViewById<TextView>(R.id.title)!!
        assertEquals(TutorialStates.values().size, pager.adapter!!.count)

        button.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, pager.currentItem)
        assertEquals(activity.getString(R.string.enhance_your_text_by_changing_tone), title.text.toString())

        button.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(2, pager.currentItem)
        assertEquals(TutorialStates.GRAMMAR.value.buttonTitle, button.text.toString())

        button.performClick()
        assertTrue(activity.isFinishing)
    }
}
