/*
 * Three-way label used by Purpose: business, personal, or not yet classified.
 */
package com.braterel.obvivan.data.entities

enum class Classification {
    Business,
    Personal,
    Unclassified
}
