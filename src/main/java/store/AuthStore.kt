/*
 * One call, setLoggedIn, taking nothing and returning nothing.
 */
package store

interface AuthStore {
    fun setLoggedIn()
}
