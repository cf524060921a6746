package app.ui.carousel;

/** Switch map from the ordinals of i0.c_2 values to case numbers. */
public abstract class DoubleSlotMap {

  public static final int[] slots;

  static {
    slots = new int[i0.c_2.d(2).length];
    // Slot c(2) maps to case 1 and c(1) to 2; other slots stay 0.
    slots[i0.c_2.c(2)] = 1;
    slots[i0.c_2.c(1)] = 2;
  }
}
