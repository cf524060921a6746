/*
 * Callback bound to one NlpManager, one inline suggestion and one view setter. When it receives a
 * content view, it forwards all four to NlpManager.cacheInlineContentView.
 */
package app.spelling;

import android.view.inputmethod.InlineSuggestion;
import android.widget.inline.InlineContentView;

import app.ime.suggest.InlineViewSetter;
import com.syrono.ai.keyboard.ime.nlp.NlpManager;

import java.util.function.Consumer;

/** Receives the inflated InlineContentView of an inline suggestion and hands it to the controller. */
public final class InlineSuggestionConsumer implements Consumer {

    public final NlpManager entry;
    public final InlineSuggestion suggestion;
   public final InlineViewSetter setter;

    public InlineSuggestionConsumer(NlpManager entry, InlineSuggestion suggestion, InlineViewSetter setter) {
        this.entry = entry;
        this.suggestion = suggestion;
         this.setter = setter;
    }

    @Override
    public final void accept(Object contentView) {
      // The argument must be an InlineContentView, or the cast throws ClassCastException; a null
      // argument passes through the cast unchanged.
      InlineContentView view = (InlineContentView)contentView;
        NlpManager.cacheInlineContentView(this.entry, this.suggestion, this.setter, view);
    }
}
