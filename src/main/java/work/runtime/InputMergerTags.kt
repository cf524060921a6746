/*
 * Holds one log tag, computed by tagWithPrefix when the object is first accessed.
 */
package work.runtime

object InputMergerTags { val TAG = LevelTransitionPolicy.tagWithPrefix("InputMerger") }
