/*
 * Dictionary row as loadWords builds it, with lid, rid and cost from the words table, the queried
 * code as reading, and the text. Equality and hashing cover all five fields, the private reading
 * included, so equal text under different readings or costs stays distinct.
 */
package app.cache

class Word(val lid: Int, val rid: Int, val cost: Int, private val reading: String, val text: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Word) return false
        if (reading != other.reading) return false
        if (text != other.text) return false
        if (lid != other.lid) return false
        if (rid != other.rid) return false
        return cost == other.cost
    }

    override fun hashCode(): Int {
        var result = reading.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + lid.hashCode()
        result = 31 * result + rid.hashCode()
        return 31 * result + cost.hashCode()
    }

    override fun toString(): String =
        "Word(reading=$reading, text=$text, lid=$lid, rid=$rid, cost=$cost)"
}
