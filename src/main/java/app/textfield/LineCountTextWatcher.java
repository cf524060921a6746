package app.textfield;

import app.ui.ComposingSession;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.util.WeakHashMap;

/**
 * ------------------------------------------------------------------------------------------------
 * LineCountTextWatcher
 *
 * TextWatcher that updates the TextInputLayout after each edit and restores
 * the EditText's minimum height when its line count drops.
 * ------------------------------------------------------------------------------------------------
 */
public final class LineCountTextWatcher implements TextWatcher {

   public final TextInputLayout textInputLayout;
   public final EditText editText;

   public int lastLineCount;

   public LineCountTextWatcher(TextInputLayout textInputLayout, EditText editText) {
      this.textInputLayout = textInputLayout;
      this.editText = editText;
      // Before the first layout getLineCount returns 0, so an early first edit reads as growth and
      // does not reset the height.
      lastLineCount = editText.getLineCount();
   }

   /**
    * Required interface stub (no-op).
    */
   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   /**
    * Required interface stub (no-op).
    */
   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
   }

   /**
    * Updates the layout state, counter and placeholder when enabled,
    * and resets the minimum height after the line count shrinks.
    */
   @Override
   public void afterTextChanged(Editable editable) {

      TextInputLayout inputLayout = textInputLayout;

      boolean isEnabled = inputLayout.Q0;
      inputLayout.u(!isEnabled, false);

      if (inputLayout.A) {
         inputLayout.n(editable);
      }

      if (inputLayout.I) {
         inputLayout.v(editable);
      }

      EditText inputEdit = this.editText;

      int currentLineCount = inputEdit.getLineCount();
      int previousLineCount = this.lastLineCount;

      // An unchanged count does nothing. Growth only records the new count.
      if (currentLineCount != previousLineCount) {

         // Only a shrink restores the minimum height, taking the value stored in the layout.
         if (currentLineCount < previousLineCount) {
            WeakHashMap composingMap = ComposingSession.weakMap;
            int minHeight = inputEdit.getMinimumHeight();
            int layoutMinHeight = inputLayout.J0;

            // Skips the call when the values already match, which avoids a needless relayout from
            // setMinimumHeight.
            if (minHeight != layoutMinHeight) {
                inputEdit.setMinimumHeight(layoutMinHeight);
            }
         }

         // Updated on growth and on shrink so that the next edit compares against the latest
         // count.
         lastLineCount = currentLineCount;
      }
   }
}
