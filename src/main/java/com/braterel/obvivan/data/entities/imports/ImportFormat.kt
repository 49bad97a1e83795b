/*
 * Distinguishes the CSV layouts an import reads, plus the UNKNONWN case.
 */
package com.braterel.obvivan.data.entities.imports

enum class ImportFormat {
    MILE_IQ_KM_CSV,
    MILE_IQ_MILES_CSV,
    EVERLANCE_CSV,
    UNKNONWN
}
