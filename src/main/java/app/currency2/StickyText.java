package app.currency2;

// Remembers the last non-null text value and returns it whenever
// a null value is passed in.
public final class StickyText {
   private String held;

   public final String remember(String value) {
      if (value != null) {
         this.held = value;
      }

      // Returns null until a non-null value has been passed at least once.
      return value == null ? this.held : value;
   }
}
