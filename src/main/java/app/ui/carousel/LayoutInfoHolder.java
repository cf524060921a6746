/*
 * Holds carousel layout state. It has two e0_2 fields created by j0.b_2.v(null), so both start
 * from null. It also makes four j0.b_2.q calls over AutoCorrectTrigger variants 0 to 3, each
 * handed this holder; variants 0 and 3 are stored as canScrollBackward and canScrollForward.
 * getValue returns layoutInfo cast to Z4.a_2.
 */
package app.ui.carousel;

import androidx.compose.runtime.State;

import j0.B_2;
import j0.e0_2;

public final class LayoutInfoHolder implements State {

  public final B_2 canScrollBackward;
  public final B_2 canScrollForward;
  public final e0_2 lastKnownInfo;
  public final e0_2 layoutInfo;
  public final jc.t_2 stateMutex;

  public LayoutInfoHolder() {
    this.stateMutex = jc.E_2.b();
    this.layoutInfo =
        j0.b_2.v(null);

    this.lastKnownInfo =
        j0.b_2.v(null);

    // Variants 2 and 1 are created here without being kept in a field.
    j0.b_2.q(
        new AutoCorrectTrigger(
            this,
            2));

    this.canScrollBackward =
        j0.b_2.q(
            new AutoCorrectTrigger(
                this,
                0));

    j0.b_2.q(
        new AutoCorrectTrigger(
            this,
            1));

    this.canScrollForward =
        j0.b_2.q(
            new AutoCorrectTrigger(
                this,
                3));
  }

  @Override
  public final Object getValue() {
    return (Z4.a_2) layoutInfo.getValue();
  }
}
