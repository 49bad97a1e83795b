/*
 * Wraps the text of a single CSV field; it may be null.
 */
package com.braterel.obvivan.data.entities.imports.csv

data class CsvCell(val value: String?)
