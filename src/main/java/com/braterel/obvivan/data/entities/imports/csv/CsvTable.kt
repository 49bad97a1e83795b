/*
 * Holds a whole CSV table as an ordered list of rows.
 */
package com.braterel.obvivan.data.entities.imports.csv

data class CsvTable(val rows: List<CsvRow>)
