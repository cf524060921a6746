/*
 * Click action for FAQ items, with two modes chosen by the constructor used. Mode 0 treats the
 * shared state as a Boolean: it opens the desktop guide once and logs faq_guide_opened. Mode 1
 * treats the state as the index of the expanded question: it toggles item index and logs
 * faq_question_expanded only when the item opens.
 */
package app.paywall;

import java.util.List;
import java.util.Map;

import androidx.compose.runtime.MutableState;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.analytics2.AnalyticsFacade;

public final class FaqQuestionAction implements Function0 {

  public final int index;
  public final MutableState expandedState;
  public final List questions;
  public final int mode;

  /**
   * Argument order alone selects the mode: (list, index, state) gives 0, and (index, list, state)
   * gives 1.
   */
  public FaqQuestionAction(
      List questions, int index, MutableState mutableState) {
    this.mode = 0;
    this.questions = questions;
    this.index = index;
    this.expandedState = mutableState;
  }

  public FaqQuestionAction(int i, List list, MutableState mutableState) {
    this.mode = 1;
    this.index = i;
    this.questions = list;
    this.expandedState = mutableState;
  }

  @Override
  public final Object invoke() {
    int i = this.mode;
    List list = this.questions;
    MutableState mutableState = this.expandedState;
    switch (i) {
      case 0:
        // If the state is already true nothing happens, so the event is logged at most once while
        // the state stays true.
        if (!((Boolean) mutableState.getValue())) {
          mutableState.setValue(Boolean.TRUE);
          AnalyticsFacade.INSTANCE.getClass();
          // list.get(index) throws if index is outside the list, so index must address an entry of
          // questions.
          Map map = Kb.C_2.Z(new Pair("question", list.get(index)), new Pair("guide", "desktop_link_card"));
          AnalyticsFacade.trackEvent("faq_guide_opened", map);
        }
        return Unit.INSTANCE;
      default:
        if (((Number) mutableState.getValue()).intValue() != index) {
          AnalyticsFacade.INSTANCE.getClass();
          Map map2 = Kb.C_2.Z(new Pair("question", list.get(index)), new Pair("position", index));
          AnalyticsFacade.trackEvent("faq_question_expanded", map2);
        }
        // -1 means no question is expanded. For example, state 2 with index 2 collapses to -1,
        // while state -1 with index 2 expands question 2.
        mutableState.setValue(((Number) mutableState.getValue()).intValue() == index ? -1 : index);
        return Unit.INSTANCE;
    }
  }
}
