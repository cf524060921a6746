/*
 * Plain holder of a total, rid and surface, compared by identity.
 */
package app.cache

class Suggestion(val total: Int, val rid: Int, val surface: String)
