/*
 * Empty class with no fields, constructors or methods declared.
 */
package app.keyboard.textkey;

public final class Placeholder {}
