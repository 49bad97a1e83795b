/*
 * Holds one CSV row as an ordered list of cells.
 */
package com.braterel.obvivan.data.entities.imports.csv

data class CsvRow(val cells: List<CsvCell>)
