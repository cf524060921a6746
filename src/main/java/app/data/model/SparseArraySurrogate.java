/*
 * Holds a sparse array as two lists, keys and values, in the form a kotlinx.serialization
 * generated serializer works with. A static descriptor names the two elements in order. A
 * child-serializer table supplies a lazily built entry for the first element only. One constructor
 * checks a seen-field mask from decoding, and the other builds an instance directly.
 */
package app.data.model;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import app.compose.util.LazyUtils;
import app.keyboard.textkey.ValueProvider;

@SuppressLint("UnsafeOptInUsageError")
public final class SparseArraySurrogate<T> {

  public static final SparseArraySurrogateCompanion Companion =
      new SparseArraySurrogateCompanion();

  /**
   * Slots follow the descriptor's element order: keys first, then values. Only the first slot is
   * filled, and it is built lazily. PUBLICATION mode lets concurrent initializers run, and the
   * first value published wins.
   */
  public static final Lazy[] $childSerializers = {
      LazyUtils.lazy(
          LazyThreadSafetyMode.PUBLICATION,
          new ValueProvider(2)),
      null,
  };

  public static final PluginGeneratedSerialDescriptor $serialDescriptor;

  static {
    PluginGeneratedSerialDescriptor descriptor =
        new PluginGeneratedSerialDescriptor(
            "androidx.savedstate.serialization.serializers.SparseArraySerializer.SparseArraySurrogate",
            /* generatedSerializer= */ null,
            2);
    // Adding elements in this order fixes the bits checked against seen1: keys is bit 0 and values
    // is bit 1. Neither element is optional.
    descriptor.addElement("keys", false);
    descriptor.addElement("values", false);
    $serialDescriptor = descriptor;
  }

  public final List keys;

  public final List values;

  public SparseArraySurrogate(int seen1, List keys, List values) {
    // Both bits must be set. For example, seen1 = 1 means only keys was decoded: 1 & 3 = 1, so the
    // missing-field exception is raised.
    if (3 != (seen1 & 3)) {
      PluginExceptionsKt.throwMissingFieldException(seen1, 3, $serialDescriptor);
      // This lets Java see that the branch never falls through to the final-field assignments.
      throw null;
    }
    this.keys = keys;
    this.values = values;
  }

  /**
   * Direct construction, with no seen-mask check.
   */
  public SparseArraySurrogate(ArrayList keys, ArrayList values) {
    this.keys = keys;
    this.values = values;
  }
}
