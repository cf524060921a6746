package app.clipboard2;

import v6.ClipEntry;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Insertion-ordered map keyed by clip id, capped at the outer continuation's max size.
 */
public final class ClipCacheMap extends LinkedHashMap<Long, ClipEntry> {
   final RefreshContinuation outer;

   public ClipCacheMap(RefreshContinuation outer) {
      super();
      this.outer = outer;
   }

   @Override
   public final boolean containsKey(Object key) {
      boolean found;
      if (key instanceof Long) {
         found = super.containsKey((Long) key);
      } else {
         found = false;
      }

      return found;
   }

   @Override
   public final boolean containsValue(Object value) {
      boolean found;
      if (value instanceof ClipEntry) {
         found = super.containsValue((ClipEntry) value);
      } else {
         found = false;
      }

      return found;
   }

   @Override
   public final ClipEntry get(Object key) {
      ClipEntry entry;
      if (key instanceof Long) {
         entry = (ClipEntry) super.get((Long) key);
      } else {
         entry = null;
      }

      return entry;
   }

   @Override
   public final ClipEntry getOrDefault(Object key, ClipEntry defaultValue) {
      ClipEntry entry;
      if (key instanceof Long) {
         entry = (ClipEntry) super.getOrDefault((Long) key, defaultValue);
      } else {
         entry = defaultValue;
      }

      return entry;
   }

   @Override
   public final ClipEntry remove(Object key) {
      ClipEntry entry;
      if (key instanceof Long) {
         entry = (ClipEntry) super.remove((Long) key);
      } else {
         entry = null;
      }

      return entry;
   }

   @Override
   public final boolean removeEldestEntry(Map.Entry<Long, ClipEntry> eldest) {
      boolean overflow;
      if (super.size() > RefreshContinuation.getMaxSize(this.outer)) {
         overflow = true;
      } else {
         overflow = false;
      }

      return overflow;
   }

   @Override
   public final boolean remove(Object key, Object value) {
      boolean removed;
      if (key instanceof Long) {
         if (value instanceof ClipEntry) {
            removed = super.remove((Long) key, (ClipEntry) value);
         } else {
            removed = false;
         }
      } else {
         removed = false;
      }

      return removed;
   }
}
