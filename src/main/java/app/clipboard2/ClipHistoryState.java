package app.clipboard2;

import Kb.EmptyList;
import v6.ClipEntry;

import java.util.ArrayList;
import java.util.List;

public final class ClipHistoryState {
   public static final ClipHistoryCompanion Companion = new ClipHistoryCompanion();
   /**
    * One shared instance built over an empty list; all three derived lists start empty.
    */
   private static final ClipHistoryState Empty = new ClipHistoryState(EmptyList.a);
   private final List<ClipEntry> all;
   private final long now;
   private final List<ClipEntry> pinned;
   private final List<ClipEntry> recent;
   private final List<ClipEntry> other;

   /**
    * Splits entries once, using the time taken at construction, so a state never reclassifies
    * itself as time passes.
    */
   public ClipHistoryState(List<ClipEntry> all) {
      this.all = all;
      this.now = System.currentTimeMillis();
      List<ClipEntry> pinnedList = new ArrayList<>();

      // Pinned entries are grouped here no matter how old they are.
      for (ClipEntry entry : all) {
         if (entry.isPinned()) {
            pinnedList.add(entry);
         }
      }

      this.pinned = pinnedList;
      List<ClipEntry> recentList = new ArrayList<>();

      // Unpinned entries younger than five minutes count as recent.
      for (ClipEntry entry : this.all) {
         if (!entry.isPinned() && this.now - entry.getTimestamp() < 300000L) {
            recentList.add(entry);
         }
      }

      this.recent = recentList;
      List<ClipEntry> otherList = new ArrayList<>();

      for (ClipEntry entry : this.all) {
         // Uses >= so an entry exactly 300000 ms old lands here, e.g. now 1000000 and timestamp
         // 700000; a future timestamp gives a negative age and stays recent.
         if (!entry.isPinned() && this.now - entry.getTimestamp() >= 300000L) {
            otherList.add(entry);
         }
      }

      this.other = otherList;
   }

   public static final ClipHistoryState getEmpty() {
      return Empty;
   }

   public final List<ClipEntry> getAll() {
      return this.all;
   }

   public final List<ClipEntry> getOther() {
      return this.other;
   }

   public final List<ClipEntry> getPinned() {
      return this.pinned;
   }

   public final List<ClipEntry> getRecent() {
      return this.recent;
   }
}
