package files

import android.content.Context
import android.net.Uri
import java.io.IOException
import app.imports.ParseCsvContinuation
import com.braterel.obvivan.data.entities.imports.csv.CsvTable
import usecases.trips.runBody

/**
 * Reads a picked file (a content or file uri) as text and parses it into a [CsvTable] through the
 * import's CSV parser (ParseCsvContinuation, comma-separated). An unreadable file gives an empty
 * table, which the import treats as a file without a known header.
 */
class CsvFileReader(private val context: Context) {

    suspend fun readCsvTable(uri: Uri): CsvTable {
        val text = try {
            context.contentResolver.openInputStream(uri)?.use { stream ->
                stream.bufferedReader().readText()
            } ?: return CsvTable(emptyList())
        } catch (e: IOException) {
            return CsvTable(emptyList())
        } catch (e: SecurityException) {
            return CsvTable(emptyList())
        }
        return ParseCsvContinuation(text.replace("\r\n", "\n"), ',', null).runBody()
    }
}
