/*
 * Subclass of PackageWaitContinuation whose shared INSTANCE passes 1 to the superclass.
 */
package app.data.model;

public final class SecondaryTier extends PackageWaitContinuation {

  public static final SecondaryTier INSTANCE = new SecondaryTier(1);

  public SecondaryTier(int i) {
    super(i);
  }
}
