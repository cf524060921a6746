/*
 * Pairs an access id with a secret as two read-only strings.
 */
package app.autocorrect

class Credentials(val accessId: String, val secret: String)
