package com.braterel.obvivan.data.entities

/**
 * Marks how a record was created: recorded by GPS, imported, or custom.
 */
enum class Source {
    GPS,
    Import,
    Custom,
}
