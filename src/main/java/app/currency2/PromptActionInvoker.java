/*
 * Packs the arguments of one of three composable calls into shared fields and replays that call
 * when invoked with a composer and an Integer. The constructor used fixes mode: 0 for
 * LanguageScreensKt.SettingRow, 1 for ThemeScreenKt.ThemeCardContent, and 2 for
 * SmartActionsKt.PromptChip. The Object fields first, second and third hold differently typed
 * values in each mode, and invoke casts them back according to mode.
 */
package app.currency2;

import com.syrono.ai.keyboard.promptLib.internal.PromptEntity;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.chatprompt.SmartActionsKt;
import app.theme2.MarkerInterface;
import app.theme2.ThemeScreenKt;
import style.rules.ColorPalette;

public final class PromptActionInvoker implements Function2 {
   public final int mode;

   public final boolean flag1;
   public final boolean flag2;
   public final Function0 callback;
   /**
    * In mode 0 these hold title, summary and placeholder; in mode 1 they hold theme, the content
    * pair and onSelect; in mode 2 they hold modifier, item and palette. Reading them with another
    * mode's casts throws ClassCastException.
    */
   public final Object first;
   public final Object second;
   public final Object third;

   /**
    * The trailing changed argument is not stored by any of the three constructors.
    */
   public PromptActionInvoker(String title, String summary, String placeholder, boolean checked, boolean enabled, Function0 callback,
       int changed) {
      this.mode = 0;
                this.first = title;
                this.second = summary;
                this.third = placeholder;
                this.flag1 = checked;
                this.flag2 = enabled;
              this.callback = callback;

   }

   public PromptActionInvoker(MarkerInterface theme, boolean selected, boolean enabled, Pair content, Function0 callback, Function1 onSelect, int changed) {
     this.mode = 1;
                 this.first = theme;
                 this.flag1 = selected;
                 this.flag2 = enabled;
                 this.second = content;
                 this.callback = callback;
                 this.third = onSelect;

   }

   public PromptActionInvoker(final v0.s_2 modifier, final PromptEntity item, final boolean selected, final Function0 callback, final ColorPalette palette,
                       final boolean enabled, final int changed) {
      this.mode = 2;
     this.first = modifier;
                          this.second = item;
                          this.flag1 = selected;
                          this.callback = callback;
                          this.third = palette;
                          this.flag2 = enabled;
   }

   @Override
   public final Object invoke(final Object composer, final Object changed) {
      // mode is only ever 0, 1 or 2, as set by the constructors, so the default branch serves mode
      // 2.
      switch (this.mode){
         case 0: {
            j0.k typedComposer = (j0.k)composer;
            ((Integer)changed).getClass();
            int flags = j0.b_2.F(1);
            String title = (String)this.first;
            boolean enabled = this.flag2;
            Function0 callback = this.callback;
            // In mode 0, flag1 carries the checked value and flag2 the enabled value.
            LanguageScreensKt.SettingRow(title, (String)this.second, (String)this.third, this.flag1, enabled, callback, typedComposer, flags);
            return Unit.INSTANCE;
         }
         case 1: {
            j0.k typedComposer = (j0.k)composer;
            ((Integer)changed).getClass();
            int flags = j0.b_2.F(1);
            Function0 callback = this.callback;
            Function1 onSelect = (Function1)this.third;
            // In mode 1, flag1 carries selected and flag2 carries enabled.
            ThemeScreenKt.ThemeCardContent((MarkerInterface)this.first, this.flag1, this.flag2, (Pair)this.second, callback, onSelect, typedComposer, flags);
            return Unit.INSTANCE;
         }
         default: {

               j0.k typedComposer = (j0.k)composer;
               ((Integer)changed).getClass();
               // This branch passes 7 rather than 1 to j0.b_2.F.
               int flags = j0.b_2.F(7);
               PromptEntity item = (PromptEntity)this.second;
               ColorPalette palette = (ColorPalette)this.third;
               boolean enabled = this.flag2;
               SmartActionsKt.PromptChip((v0.s_2)this.first, item, this.flag1, this.callback, palette, enabled, typedComposer, flags);

            return Unit.INSTANCE;
         }
      }

   }
}
