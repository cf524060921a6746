/*
 * The three sync sources, each paired with the lowercase string that getSource returns, such as
 * "dictionary" for DICTIONARY.
 */
package app.cloudsync;

public enum SourceType {

   DICTIONARY("dictionary"),
   CLIPBOARD("clipboard"),
   THEMES("themes");


   private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());


   private final String source;


   private SourceType(String source) {
      this.source = source;
   }

   public final String getSource() {
      return this.source;
   }
}
