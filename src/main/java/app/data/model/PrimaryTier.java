/*
 * Subclass of PackageWaitContinuation whose shared INSTANCE passes 0 to the superclass.
 */
package app.data.model;

public final class PrimaryTier extends PackageWaitContinuation {

  public static final PrimaryTier INSTANCE = new PrimaryTier(0);

  public PrimaryTier(int i) {
    super(i);
  }
}
