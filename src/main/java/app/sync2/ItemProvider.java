/*
 * Declares one method, items(), which returns a raw List, so element types are not checked at
 * compile time.
 */
package app.sync2;

import java.util.List;

public interface ItemProvider {
    List items();
}
