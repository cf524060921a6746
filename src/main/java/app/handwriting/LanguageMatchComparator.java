/*
 * Orders language tags so that tags with a later '-' separated part equal to the home language,
 * ignoring case, sort before tags without one.
 */
package app.handwriting;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class LanguageMatchComparator implements Comparator<String> {
    final String homeLanguage;
    
    public LanguageMatchComparator(final String homeLanguage) {
        this.homeLanguage = homeLanguage;
    }
    
    // Ranks each tag, split at '-', by whether a part of it matches the home language.
    @Override
    public final int compare(String first, String second) {
        final List<String> parts = Arrays.asList(first.split("-"));
        // The first part is skipped, so 'CN-x' never matches home 'CN', and a tag without '-'
        // gives an empty list and therefore no match.
        final List<String> subList = parts.subList(1, parts.size());
        boolean firstMatches = false;
        if (!subList.isEmpty()) {
            final Iterator<String> iterator = subList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().equalsIgnoreCase(homeLanguage)) {
                    firstMatches = true;
                    break;
                }
            }
        }
        // Boolean.compareTo puts false before true, so a matching tag, whose miss flag is false,
        // sorts first.
        final Boolean firstMisses = !firstMatches;
        final List<String> parts2 = Arrays.asList(second.split("-"));
        final List<String> subList2 = parts2.subList(1, parts2.size());
        boolean secondMatches = false;
        if (!subList2.isEmpty()) {
            final Iterator<String> iterator2 = subList2.iterator();
            while (iterator2.hasNext()) {
                if (iterator2.next().equalsIgnoreCase(homeLanguage)) {
                    secondMatches = true;
                    break;
                }
            }
        }
        // With home 'CN', 'zh-CN' against 'en-US' compares false with true and returns a negative
        // number; two matches or two misses return 0, so a stable sort keeps their order.
        return firstMisses.compareTo(!secondMatches);
    }
}
