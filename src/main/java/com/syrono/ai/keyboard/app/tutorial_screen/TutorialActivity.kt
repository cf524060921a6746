/*
 * Shows a three-page tutorial in a ViewPager backed by MyPagerAdapter, with a dots indicator, a
 * title and a single button. Selecting a page starts that page's TutorialVideoFragment player,
 * sends an analytics event, and sets the title and button text from TutorialStates. The button
 * moves forward one page and closes the activity on the last one.
 */
package com.syrono.ai.keyboard.app.tutorial_screen

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.blockingPref
import androidx.media3.common.BasePlayer
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import timber.log.Timber

class TutorialActivity : AppCompatActivity() {

    private val onBoardingPref by blockingPref()

    @SuppressLint("CutPasteId")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The translucent-status flag is cleared and system-bar drawing enabled so the
        // statusBarColor set next takes effect.
        val w: Window = window
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        w.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorial)

        val dotsIndicator = findViewById<DotsIndicator>(R.id.dots_indicator)!!
        val viewPager = findViewById<ViewPager>(R.id.view_pager)!!
        val title = findViewById<TextView>(R.id.title)!!
        val button = findViewById<Button>(R.id.button)!!

        val pagerAdapter = MyPagerAdapter(supportFragmentManager)
        viewPager.adapter = pagerAdapter
        // Keeps one page on each side of the current page alive, so a neighbour's fragment is
        // usually already built when swiped to.
        viewPager.offscreenPageLimit = 1

        dotsIndicator.attachTo(viewPager)
        viewPager.addOnPageChangeListener(object : OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            override fun onPageSelected(position: Int) {
                val context = this@TutorialActivity
                // Starts the video of the newly shown page, since only page 0 plays on its own. A
                // failure, such as the item not being a TutorialVideoFragment or its player not
                // yet created, is only logged, and the title and button still update.
                try{
                   (( pagerAdapter.getItem(viewPager.currentItem) as TutorialVideoFragment).player as BasePlayer).play()
                    Timber.d("<<<<Video play()")
                }catch (e:Exception){
                    Timber.d("<<<<Video Error")
                    Timber.e(e)
                }

                // Each position maps to an analytics type, a title and a TutorialStates entry;
                // e.g. position 1 tracks word_tune and shows WORD_TUNE's buttonTitle. Any other
                // position returns before the button is touched.
                val state = when(position){
                    0 -> {
                        Analytics.track("view_tutorial_item", mapOf("type" to "chat_gpt"))
                        title.text = context.getString(R.string.power_of_chatgpt_now_in_your_keyboard)
                        TutorialStates.CHAT_GPT.value
                    }
                    1 ->{
                        Analytics.track("view_tutorial_item", mapOf("type" to "word_tune"))
                        title.text = context.getString(R.string.enhance_your_text_by_changing_tone)
                        TutorialStates.WORD_TUNE.value
                    }
                    2 ->{
                        Analytics.track("view_tutorial_item", mapOf("type" to "grammar"))
                        title.text = context.getString(R.string.with_just_a_click_fix_your_grammar)
                        TutorialStates.GRAMMAR.value
                    }
                    else -> return
                }
                button.text = state.buttonTitle

            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        button.setOnClickListener {
            // Pages 0 and 1 advance by one, which fires onPageSelected above; e.g. pressing on
            // page 1 moves to 2, and pressing on 2 calls finish().
            if (viewPager.currentItem<2){
                viewPager.currentItem += 1
            }else{
                finish()
            }
        }

        // The listener is not called for the page shown at start, so page 0's item event is sent
        // here.
        Analytics.track("view_launcher_tutorial", null)
        Analytics.track("view_tutorial_item", mapOf("type" to "chat_gpt"))
    }


}
