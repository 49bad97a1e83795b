package com.braterel.obvivan.data.entities

/**
 * Week starts on Monday, so ordinals run from 0 for Monday to 6 for Sunday.
 */
enum class Day {
    Monday,
    Tuesday,
    Wednesday,
    Thursday,
    Friday,
    Saturday,
    Sunday,
}
