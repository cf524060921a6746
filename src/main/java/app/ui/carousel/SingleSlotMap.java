package app.ui.carousel;

/** Switch map from the ordinals of i0.c_2 values to case numbers. */
public abstract class SingleSlotMap {

  public static final int[] slots;

  static {
    slots = new int[i0.c_2.d(2).length];
    // Only slot c(2) gets case 1, and every other slot stays 0.
    slots[i0.c_2.c(2)] = 1;
  }
}
