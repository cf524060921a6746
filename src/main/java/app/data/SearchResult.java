/*
 * Mutable holder pairing a name with a list of string items.
 */
package app.data;

import java.util.ArrayList;

public final class SearchResult {
   public String name;
   public ArrayList<String> items;
}
