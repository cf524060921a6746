/*
 * Holds four integer edges, each in its own Compose mutable state, and serves them through the
 * Insets2 getters. The state fields are public, so other code can write new edge values straight
 * into them, as AnimatedVisibilityState.release does, and the getters then return the new values.
 */
package app.transition;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class AnimatedInsets implements Insets2 {

    public final MutableState<Integer> leftState;
    public final MutableState<Integer> topState;
    public final MutableState<Integer> rightState;
    public final MutableState<Integer> bottomState;

    /**
     * Each edge starts at the given value and uses structural equality, so writing an Integer
     * equal to the current one does not count as a change.
     */
    public AnimatedInsets(int left, int top, int right, int bottom) {
        this.leftState = SnapshotStateKt.mutableStateOf(Integer.valueOf(left), SnapshotStateKt.structuralEqualityPolicy());
        this.topState = SnapshotStateKt.mutableStateOf(Integer.valueOf(top), SnapshotStateKt.structuralEqualityPolicy());
        this.rightState = SnapshotStateKt.mutableStateOf(Integer.valueOf(right), SnapshotStateKt.structuralEqualityPolicy());
        this.bottomState = SnapshotStateKt.mutableStateOf(Integer.valueOf(bottom), SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public final int getBottom() {
        return ((Number)bottomState.getValue()).intValue();
    }

    @Override
    public final int getLeft() {
        return ((Number)leftState.getValue()).intValue();
    }

    @Override
    public final int getTop() {
        return ((Number)topState.getValue()).intValue();
    }

    @Override
    public final int getRight() {
        return ((Number)rightState.getValue()).intValue();
    }
}
