/*
 * Bundles a group's emojis and keywords, precomputing a shortened search name.
 */
package app.emoji

class EmojiGroup(
    val name: String,
    val emojis: List<ScheduledItem>,
    val keywords: List<String>
) {
    val searchName = if (name.isNotEmpty()) {
        EmojiTextUtils.simplifyName(name)
    } else {
        ""
    }
}
