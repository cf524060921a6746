package app.richmedia;

/**
 * One-method contract; nothing here constrains the returned name, including null.
 */
public interface NameProvider {
    String getName();
}
