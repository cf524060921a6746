/*
 * An empty final class that declares no fields, constructors or methods of its own.
 */
package app.sync2;

public final class DisplayRotationListener {
}
