/*
 * Splits a list of clipboard entries into pinned, recent and other groups once, at construction,
 * against the wall-clock time captured then. Pinned entries go only to pinned, and unpinned ones
 * go to recent or other by age. Each entry therefore lands in exactly one group, and each group
 * keeps the input order.
 */
package app.clipboard2;

import java.util.Collections;
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItem;

import java.util.ArrayList;
import java.util.List;

public final class ClipHistoryState {
   public static final ClipHistoryCompanion Companion = new ClipHistoryCompanion();
   /**
    * Shared instance with no entries and three empty groups.
    */
   private static final ClipHistoryState Empty = new ClipHistoryState(Collections.emptyList());
   private final List<ClipboardItem> all;
   private final long now;
   private final List<ClipboardItem> pinned;
   private final List<ClipboardItem> recent;
   private final List<ClipboardItem> other;

   public ClipHistoryState(List<ClipboardItem> all) {
      this.all = all;
      // Ages are fixed against this moment and the groups never update, so moving entries from
      // recent to other takes a new state.
      this.now = System.currentTimeMillis();
      List<ClipboardItem> pinnedList = new ArrayList<>();

      for (ClipboardItem entry : all) {
         if (entry.isPinned()) {
            pinnedList.add(entry);
         }
      }

      this.pinned = pinnedList;
      List<ClipboardItem> recentList = new ArrayList<>();

      // Unpinned entries younger than five minutes count as recent.
      for (ClipboardItem entry : this.all) {
         if (!entry.isPinned() && this.now - entry.getCreationTimestampMs() < 300000L) {
            recentList.add(entry);
         }
      }

      this.recent = recentList;
      List<ClipboardItem> otherList = new ArrayList<>();

      for (ClipboardItem entry : this.all) {
         // Example: an unpinned entry created 300000 ms before now fails the recent test and lands
         // here, while one created 299999 ms before stays recent. A future timestamp gives a
         // negative age and counts as recent.
         if (!entry.isPinned() && this.now - entry.getCreationTimestampMs() >= 300000L) {
            otherList.add(entry);
         }
      }

      this.other = otherList;
   }

   public static final ClipHistoryState getEmpty() {
      return Empty;
   }

   public final List<ClipboardItem> getAll() {
      return this.all;
   }

   public final List<ClipboardItem> getOther() {
      return this.other;
   }

   public final List<ClipboardItem> getPinned() {
      return this.pinned;
   }

   public final List<ClipboardItem> getRecent() {
      return this.recent;
   }
}
