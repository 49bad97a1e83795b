package app.report

/**
 * One CSV cell: a cell holding a comma, a quote or a line break is quoted, its quotes doubled.
 */
object CsvCellFormatter : (Any) -> CharSequence {
    override fun invoke(cell: Any): CharSequence {
        val text = cell.toString()
        return if (text.any { it == ',' || it == '"' || it == '\n' || it == '\r' }) {
            "\"" + text.replace("\"", "\"\"") + "\""
        } else {
            text
        }
    }
}
