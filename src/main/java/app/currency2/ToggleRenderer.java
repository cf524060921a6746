/*
 * Renders one toggle row for a language: autocorrect in mode 0, or transliteration auto-write in
 * any other mode. It is invoked with a composer and an Integer of change bits. The row's checked
 * state is read from the captured flow, and its change callback is a RecentlyUsedCoroutine built
 * around that same state object and kept between calls. In mode 0 the label is formatted against
 * the current locale; otherwise it is the tag's own display name.
 */
package app.currency2;

import java.util.Locale;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.compose.util2.ComposeHelper;
import app.editor.compose.StringResources;
import app.pointers.LanguageTag;
import app.pointers.LanguageTagCompanion;

public final class ToggleRenderer implements Function2 {
   public final int mode;
   public final LanguageTagCompanion language;
   public final j0.W_2 flow;
   public final boolean enabled;

    public ToggleRenderer(LanguageTagCompanion language, j0.W_2 flow, boolean enabled, int mode) {
       this.mode = mode;
                this.language = language;
                this.flow = flow;
                this.enabled = enabled;

    }

    @Override
    public final Object invoke(Object composer, Object changed) {
      int currentMode = this.mode;
      j0.k typedComposer = (j0.k)composer;
      int changedFlags = (Integer)changed;

      switch (currentMode){
         case 0: {
            // With changedFlags 2 the low two bits equal 2, so parametersChanged is false; with 0,
            // 1 or 3 it is true. The low bit alone becomes forceFlag, so 3 gives 1 and 2 gives 0.
            boolean parametersChanged = (changedFlags & 3) != 2;
            int forceFlag = changedFlags & 1;
            j0.o_2 impl = (j0.o_2)typedComposer;
            if (impl.P(forceFlag, parametersChanged)) {
               LanguageTag companion = LanguageTagCompanion.Companion;
               Locale locale = StringResources.currentLocale(impl);
               companion.getClass();
               String label = ComposeHelper.formatLocaleName(this.language, new LanguageTagCompanion(locale));
               j0.W_2 state = this.flow;
               // The cast unboxes the flow value, so a null or non-Boolean value throws.
               boolean checked = (Boolean)state.getValue();
               boolean stateChanged = impl.g(state);
               Object remembered = impl.M();
               // A new callback is built and handed to impl.j0 only when impl.g(state) is true or
               // the object from impl.M() is j0.j_2.a. Otherwise that object is reused, so the row
               // keeps receiving the same callback.
               if ((stateChanged || remembered == j0.j_2.a)) {
                  remembered = new RecentlyUsedCoroutine(2, state);
                  impl.j0(remembered);
               }

               LanguageScreensKt.AutocorrectRow(label, checked, (Function1)remembered, this.enabled, impl, 0);
            } else {
               impl.S();
            }

            return Unit.INSTANCE;
         }
         default: {
            boolean parametersChanged = (changedFlags & 3) != 2;
            int forceFlag = changedFlags & 1;
            j0.o_2 impl = (j0.o_2)typedComposer;
            if (impl.P(forceFlag, parametersChanged)) {
               LanguageTagCompanion current = this.language;
               String label = current.displayName(current);
               j0.W_2 state = this.flow;
               boolean checked = (Boolean)state.getValue();
               boolean stateChanged = impl.g(state);
               Object remembered = impl.M();
               if ((stateChanged || remembered == j0.j_2.a)) {
                  remembered = new RecentlyUsedCoroutine(1, state);
                  impl.j0(remembered);
               }

               LanguageScreensKt.TranslitAutoWriteRow(label, checked, (Function1)remembered, this.enabled, impl, 0);
            } else {
               impl.S();
            }

            return Unit.INSTANCE;
         }

      }

    }
}
