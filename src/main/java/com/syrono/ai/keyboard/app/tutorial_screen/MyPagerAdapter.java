/*
 * Supplies the tutorial pager with one TutorialVideoFragment per page, and takes the page count
 * from the number of TutorialStates constants. getItem creates a page's fragment on first request
 * through TutorialVideoFragment.newInstance and keeps it in one of three fields, so a later
 * request for the same position returns that same instance.
 */
package com.syrono.ai.keyboard.app.tutorial_screen;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class MyPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Cached fragment for position 0; null until getItem first asks for that page.
     */
    public TutorialVideoFragment fragmentChatGpt;
    public TutorialVideoFragment fragmentGrammar;
    public TutorialVideoFragment fragmentLanlaTec;

    @Override
    public final CharSequence getPageTitle(int position) {
        return "Page " + position;
    }

    @Override
    public final int getCount() {
        // Three with the constants now declared, so positions run from 0 to 2.
        return TutorialStates.values().length;
    }

    @Override
    public final Fragment getItem(int position) {
        TutorialVideoFragment tutorialVideoFragment;
        if (position == 0) {
            TutorialVideoFragment chatGptFragment = this.fragmentChatGpt;
            if (chatGptFragment == null) {
                chatGptFragment = TutorialVideoFragment.newInstance(position);
                this.fragmentChatGpt = chatGptFragment;
            }
            tutorialVideoFragment = chatGptFragment;
        } else if (position == 1) {
            TutorialVideoFragment lanlaTecFragment = this.fragmentLanlaTec;
            if (lanlaTecFragment == null) {
                lanlaTecFragment = TutorialVideoFragment.newInstance(position);
                this.fragmentLanlaTec = lanlaTecFragment;
            }
            tutorialVideoFragment = lanlaTecFragment;
        } else {
            // Every position other than 0 and 1 lands here and shares fragmentGrammar, so a fourth
            // TutorialStates constant would get the same instance as position 2.
            TutorialVideoFragment grammarFragment = this.fragmentGrammar;
            if (grammarFragment == null) {
                grammarFragment = TutorialVideoFragment.newInstance(position);
                this.fragmentGrammar = grammarFragment;
            }
            tutorialVideoFragment = grammarFragment;
        }
        Intrinsics.checkNotNull(tutorialVideoFragment);
        return tutorialVideoFragment;
    }

    public MyPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
