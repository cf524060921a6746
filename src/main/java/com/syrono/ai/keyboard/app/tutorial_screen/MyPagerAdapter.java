package com.syrono.ai.keyboard.app.tutorial_screen;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import kotlin.jvm.internal.Intrinsics;

/**
 * One fragment per TutorialStates entry, each kept in a field after first creation so repeated
 * getItem calls for a position return the same instance.
 */
public final class MyPagerAdapter extends FragmentStatePagerAdapter {
    public TutorialVideoFragment fragmentChatGpt;
    public TutorialVideoFragment fragmentGrammar;
    public TutorialVideoFragment fragmentLanlaTec;

    @Override
    public final CharSequence getPageTitle(int position) {
        // Titles carry only the index, e.g. "Page 2", not the item's buttonTitle.
        return "Page " + position;
    }

    @Override
    public final int getCount() {
        // Page count follows the enum, but only positions 0 and 1 get their own fragment; every
        // other position shares fragmentGrammar.
        return TutorialStates.values().length;
    }

    @Override
    public final Fragment getItem(int position) {
        TutorialVideoFragment tutorialVideoFragment;
        // Position order matches TutorialStates: 0 is CHAT_GPT, 1 is WORD_TUNE, and anything else
        // is GRAMMAR.
        if (position == 0) {
            TutorialVideoFragment tutorialVideoFragment2 = this.fragmentChatGpt;
            if (tutorialVideoFragment2 == null) {
                tutorialVideoFragment2 = TutorialVideoFragment.newInstance(position);
                this.fragmentChatGpt = tutorialVideoFragment2;
            }
            tutorialVideoFragment = tutorialVideoFragment2;
        } else if (position == 1) {
            TutorialVideoFragment tutorialVideoFragment3 = this.fragmentLanlaTec;
            if (tutorialVideoFragment3 == null) {
                tutorialVideoFragment3 = TutorialVideoFragment.newInstance(position);
                this.fragmentLanlaTec = tutorialVideoFragment3;
            }
            tutorialVideoFragment = tutorialVideoFragment3;
        } else {
            TutorialVideoFragment tutorialVideoFragment4 = this.fragmentGrammar;
            if (tutorialVideoFragment4 == null) {
                tutorialVideoFragment4 = TutorialVideoFragment.newInstance(position);
                this.fragmentGrammar = tutorialVideoFragment4;
            }
            tutorialVideoFragment = tutorialVideoFragment4;
        }
        Intrinsics.checkNotNull(tutorialVideoFragment);
        return tutorialVideoFragment;
    }

    public MyPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
