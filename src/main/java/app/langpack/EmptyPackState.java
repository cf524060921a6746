/*
 * A PackInstall with no state, shared as the single INSTANCE.
 */
package app.langpack;

public final class EmptyPackState extends PackInstall {
  public static final EmptyPackState INSTANCE = new EmptyPackState();
}
