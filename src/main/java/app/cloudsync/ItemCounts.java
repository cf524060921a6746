/*
 * Immutable value of three int counts, pinned, words and themes, whose equality, hash and string
 * all use every field, so two instances with the same counts compare and hash alike.
 */
package app.cloudsync;

public final class ItemCounts {

   private final int pinned;
   private final int words;
   private final int themes;

   public ItemCounts(int pinned, int words, int themes) {
      this.pinned = pinned;
      this.words = words;
      this.themes = themes;
   }

   public final int getPinned() {
      return this.pinned;
   }

   public final int getThemes() {
      return this.themes;
   }

   public final int getWords() {
      return this.words;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof ItemCounts)) {
         return false;
      } else {
         ItemCounts counts = (ItemCounts)other;
         // Fields are compared in the order pinned, words, themes, and the first mismatch returns
         // false.
         if(this.pinned != counts.pinned) {
            return false;
         } else if(this.words != counts.words) {
            return false;
         } else {
            return this.themes == counts.themes;
         }
      }
   }

   @Override
   public int hashCode() {
      // Integer.hashCode returns the value itself, so this is (pinned * 31 + words) * 31 + themes
      // with int overflow wrapping; pinned 1, words 2, themes 3 gives 33 * 31 + 3 = 1026.
      return Integer.hashCode(this.themes) + (Integer.hashCode(this.pinned) * 31 + Integer.hashCode(this.words)) * 31;
   }

   @Override
   public String toString() {
      return new StringBuilder("ItemCounts(pinned=").append(this.pinned).append(", words=")
              .append(this.words).append(", themes=").append(this.themes).append(')').toString();
   }
}
