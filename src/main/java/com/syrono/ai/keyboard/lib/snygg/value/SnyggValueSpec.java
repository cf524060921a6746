/*
 * Converts between a string and a list: parse_8CE2P9o reads, pack_Hlouo1w writes.
 */
package com.syrono.ai.keyboard.lib.snygg.value;

import java.util.ArrayList;
import java.util.List;

public interface SnyggValueSpec {
    String pack_Hlouo1w(ArrayList value);

    List parse_8CE2P9o(String value, ArrayList properties);
}
