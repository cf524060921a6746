/*
 * Mutable pair of a page index and a fractional offset.
 */
package pager;

public final class PagerPosition {
    public int position;
    public float offset;
}
