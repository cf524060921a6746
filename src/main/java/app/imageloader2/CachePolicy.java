/*
 * Contract for two cache checks: whether the disk cache can be used and whether a given screen
 * size qualifies.
 */
package app.imageloader2;

import ui.size.ScreenSize;

public interface CachePolicy {

  boolean isDiskCacheUsable();

  boolean isSizeEligible(ScreenSize size);
}
