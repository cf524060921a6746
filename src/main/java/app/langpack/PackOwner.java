/*
 * A PackInstall that carries one PackDescriptor in a private final field.
 */
package app.langpack;

public final class PackOwner extends PackInstall {
  private final PackDescriptor pack;

  public PackOwner(PackDescriptor pack) {
    this.pack = pack;
  }
}
