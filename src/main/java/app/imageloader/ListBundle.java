/*
 * Holds five image-loader component lists in final fields. The constructor takes them in a
 * different order from the fields, beginning with interceptors and then fetchers.
 */
package app.imageloader;

import java.util.List;

public final class ListBundle {
   public final List fetchers;
   public final List interceptors;
   public final List keyers;
   public final List transformations;
   public final List decoders;

   public ListBundle(List interceptors, List fetchers, List decoders, List transformations, List keyers) {
      this.interceptors = interceptors;
      this.fetchers = fetchers;
      this.decoders = decoders;
      this.transformations = transformations;
      this.keyers = keyers;
   }
}
