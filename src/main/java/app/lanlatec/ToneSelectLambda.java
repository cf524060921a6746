/*
 * Two-argument callback that receives an index and a text and forwards them, after thirteen
 * captured values, to LanlaTecUi.onToneSelected.
 */
package app.lanlatec;

import android.content.Context;
import java.util.ArrayList;
import overlay.PanelHost;

public final class ToneSelectLambda implements Wb.e_2 {
   public final PanelHost tokens;
   public final ArrayList items;
   public final j0.W_2 textState;
   public final j0.W_2 selection;
   public final Context context;
   public final j0.W_2 cursor;
   public final Wb.c_2 onSelect;
   public final Wb.c_2 onDismiss;
   public final Wb.a_2 onCancel;
   public final Jb.h_2 title;
   public final Jb.h_2 label;
   public final Jb.h_2 hint;
   public final Jb.h_2 description;

   /**
    * Every argument is stored as given; four Jb.h_2 values and three j0.W_2 values share types, so
    * their order must match onToneSelected.
    */
   public ToneSelectLambda(PanelHost tokens, ArrayList items, j0.W_2 textState, j0.W_2 selection, Context context, j0.W_2 cursor, Wb.c_2 onSelect, Wb.c_2 onDismiss, Wb.a_2 onCancel, Jb.h_2 title, Jb.h_2 label, Jb.h_2 hint, Jb.h_2 description) {
      this.tokens = tokens;
      this.items = items;
      this.textState = textState;
      this.selection = selection;
      this.context = context;
      this.cursor = cursor;
      this.onSelect = onSelect;
      this.onDismiss = onDismiss;
      this.onCancel = onCancel;
      this.title = title;
      this.label = label;
      this.hint = hint;
      this.description = description;
   }

   @Override
   public Object invoke(Object index, Object text) {
      // The index must be a non-null Integer: unboxing null throws NullPointerException, and
      // another type throws ClassCastException.
      int intValue = (Integer) index;
      // A null text passes this cast unchanged.
      String value = (String) text;
      // Index and text come last, after all captured values.
      LanlaTecUi.onToneSelected(this.tokens, this.items, this.textState, this.selection, this.context, this.cursor, this.onSelect, this.onDismiss, this.onCancel, this.title, this.label, this.hint, this.description, intValue, value);
      return Jb.B_2.a;
   }
}
