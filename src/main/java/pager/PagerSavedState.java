/*
 * Saves and restores a pager's current position and its adapter's own state on top of the parent
 * view state.
 */
package pager;

import android.os.Parcel;
import android.os.Parcelable;

public final class PagerSavedState extends state.ParcelableState {
    public Parcelable adapterState;
    public int position;

    public PagerSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // A null loader falls back to this class's loader so readParcelable can resolve the
        // adapter state's class.
        if (loader == null) loader = PagerSavedState.class.getClassLoader();
        // Fields are read in the order writeToParcel writes them: parent state, then position,
        // then adapter state.
        position = source.readInt();
        adapterState = source.readParcelable(loader);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("FragmentPager.SavedState{")
                .append(Integer.toHexString(System.identityHashCode(this)))
                .append(" position=");
        return text.StringBuilders.appendAndFinish(position, "}", builder);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(position);
        dest.writeParcelable(adapterState, flags);
    }

    public PagerSavedState(Parcelable superState) {
        super(superState);
    }

    public static final Creator<PagerSavedState> CREATOR =
            new parcel.StateCreator(7);
}
