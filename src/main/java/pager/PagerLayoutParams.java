/*
 * Layout parameters for pager children that add a decor flag and a gravity; both constructors set
 * only the base fields, leaving these at false and 0.
 */
package pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class PagerLayoutParams extends ViewGroup.LayoutParams {
    public boolean isDecor;
    public int gravity;

    public PagerLayoutParams(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public PagerLayoutParams(int width, int height) {
        super(width, height);
    }
}
