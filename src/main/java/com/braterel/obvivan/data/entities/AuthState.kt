/*
 * Names four authorization states, with no data attached to them.
 */
package com.braterel.obvivan.data.entities

enum class AuthState {
    NEW_USER,
    AUTHORIZED,
    UNAUTHORIZED,
    UNATTRIBUTED,
}
