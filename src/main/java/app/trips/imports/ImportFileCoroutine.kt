/*
 * Reads a CSV file chosen by the user, works out which of three trip-export layouts it follows,
 * turns its rows into TripForImport values, drops trips that already exist and saves the rest,
 * reporting progress through savedState. Detection scans every row for a known header, so the
 * header need not be the first row. The two MILE_IQ layouts are handed to tripImporter.parseTrips,
 * while EVERLANCE_CSV rows are parsed here cell by cell. The file read, the existing-trip filter
 * and the save run on Dispatchers.IO, and updateStates is called once before the work and once
 * after it.
 */
package app.trips.imports

import android.net.Uri
import app.imports.TripImportMapper
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.imports.ImportFormat
import com.braterel.obvivan.data.entities.imports.TripForImport
import com.braterel.obvivan.ui.main.settings.imports.ImportTripsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.AppLogger
import money.Money
import org.joda.time.DateTime
import java.net.URLDecoder
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Runs in the caller's coroutine: detection and parsing stay on the caller's dispatcher, and only
 * the read, filter and save move to IO.
 */
internal suspend fun ImportTripsViewModel.importFile(uri: Uri) {
    // importState is set to 3 and published before the slow read starts; the final state is
    // written at the end.
    savedState["importState"] = 3
    updateStates()
    var importer = tripImporter


    var csvTable = withContext(Dispatchers.IO) {
        fileResolver.readCsvTable(uri)
    }


    // the format is recognised by its header row
    var importFormat = ImportFormat.UNKNONWN

    // The three checks run in order, each only if no earlier one matched, so a file fitting
    // several layouts gets the first; columns 9 and 10 are not compared, so any value there is
    // accepted.
    if (importFormat == ImportFormat.UNKNONWN) {
        for (row in csvTable.rows) {
            if (row.cells.getOrNull(0)?.value == "START_DATE*" &&
                row.cells.getOrNull(1)?.value == "END_DATE*" &&
                row.cells.getOrNull(2)?.value == "CATEGORY*" &&
                row.cells.getOrNull(3)?.value == "START*" &&
                row.cells.getOrNull(4)?.value == "STOP*" &&
                row.cells.getOrNull(5)?.value == "KM*" &&
                row.cells.getOrNull(6)?.value == "KM_VALUE" &&
                row.cells.getOrNull(7)?.value == "PARKING" &&
                row.cells.getOrNull(8)?.value == "TOLLS" &&
                row.cells.getOrNull(11)?.value == "PURPOSE" &&
                row.cells.getOrNull(12)?.value == "NOTES"
            ) {
                importFormat = ImportFormat.MILE_IQ_KM_CSV
                break
            }
        }
    }

    // This header matches the kilometre one except that columns 5 and 6 name miles, which is why
    // it is parsed with false below.
    if (importFormat == ImportFormat.UNKNONWN) {
        for (row in csvTable.rows) {
            if (row.cells.getOrNull(0)?.value == "START_DATE*" &&
                row.cells.getOrNull(1)?.value == "END_DATE*" &&
                row.cells.getOrNull(2)?.value == "CATEGORY*" &&
                row.cells.getOrNull(3)?.value == "START*" &&
                row.cells.getOrNull(4)?.value == "STOP*" &&
                row.cells.getOrNull(5)?.value == "MILES*" &&
                row.cells.getOrNull(6)?.value == "MILES_VALUE" &&
                row.cells.getOrNull(7)?.value == "PARKING" &&
                row.cells.getOrNull(8)?.value == "TOLLS" &&
                row.cells.getOrNull(11)?.value == "PURPOSE" &&
                row.cells.getOrNull(12)?.value == "NOTES"
            ) {
                importFormat = ImportFormat.MILE_IQ_MILES_CSV
                break
            }
        }
    }

    if (importFormat == ImportFormat.UNKNONWN) {
        for (row in csvTable.rows) {
            if (row.cells.getOrNull(0)?.value == "Value" &&
                row.cells.getOrNull(1)?.value == "Kilometers" &&
                row.cells.getOrNull(2)?.value == "From" &&
                row.cells.getOrNull(3)?.value == "To" &&
                row.cells.getOrNull(4)?.value == "Date" &&
                row.cells.getOrNull(5)?.value == "Purpose" &&
                row.cells.getOrNull(7)?.value == "Map Image URL" &&
                row.cells.getOrNull(9)?.value == "Notes" &&
                row.cells.getOrNull(11)?.value == "Time Started" &&
                row.cells.getOrNull(12)?.value == "Time Ended"
            ) {
                importFormat = ImportFormat.EVERLANCE_CSV
                break
            }
        }
    }

    // An UNKNONWN format yields an empty list, which later ends in importState 2 with a count of
    // 0.
    var tripsForImport: List<TripForImport> = when (importFormat) {
        ImportFormat.UNKNONWN -> {
            emptyList()
        }

        ImportFormat.MILE_IQ_KM_CSV -> {
            // The boolean tells parseTrips whether distances are in kilometres (true) or miles
            // (false), matching the header that was found.
            importer.parseTrips(csvTable, true) as List<TripForImport>
        }

        ImportFormat.MILE_IQ_MILES_CSV -> {
            importer.parseTrips(csvTable, false) as List<TripForImport>
        }

        ImportFormat.EVERLANCE_CSV -> {
            var dateFormat = TripImportMapper.DATE_TIME_FORMATTER

            var everlanceTripsForImport = mutableListOf<TripForImport>()
            // Every row goes through this loop, header included; rows that fail are skipped rather
            // than stopping the import. The header row drops out because "Kilometers" is not a
            // number, which gives a distance of 0.
            for (row in csvTable.rows) {

                // The date in column 4 is joined with the time in column 11, or column 12 for the
                // end. Any parse failure gives null and later drops the row; this includes a
                // missing cell, which becomes the text "null".
                var startTime = try {
                        DateTime.parse(
                            "${row.cells.getOrNull(4)?.value} ${row.cells.getOrNull(11)?.value}",
                            dateFormat
                        )

                } catch (e: Exception) {
                    null
                }


                var endTime = try {
                    DateTime.parse(
                            "${row.cells.getOrNull(4)?.value} ${row.cells.getOrNull(12)?.value}",
                            dateFormat
                        )

                } catch (e: Exception) {
                    null
                }




                // Only the exact values "Personal" and "Work" are mapped; any other text, or a
                // missing cell, becomes Unclassified.
                var classification = when {
                    row.cells.getOrNull(5)?.value == "Personal" -> {
                        Classification.Personal
                    }

                    row.cells.getOrNull(5)?.value == "Work" -> {
                        Classification.Business
                    }

                    else -> {
                        Classification.Unclassified
                    }
                }

                var startAddress = TripImportMapper.parseHtmlAddress(row.cells.getOrNull(2)?.value)
                var endAddress = TripImportMapper.parseHtmlAddress(row.cells.getOrNull(3)?.value)

                // Column 1 holds kilometres, turned into whole metres: "12.5" becomes 12500. A
                // missing or non-numeric cell gives 0.
                var distanceMeters =
                    row.cells.getOrNull(1)?.value?.toDoubleOrNull()?.let { (it*1000).roundToInt() } ?: 0

                var notes = row.cells.getOrNull(9)?.value

                var mapImageUrl:String?=row.cells.getOrNull(7)?.value

                // the route polyline is embedded in the static map image URL
                var polyline :String?= null
        // Only the two recognised map URL prefixes are searched; any other URL, or none, leaves
        // polyline null.
        if(mapImageUrl!=null){
            if(mapImageUrl.startsWith("https://api.mapbox.com/styles/")){
                // Takes the text between the first "(" and the next ")" that follow "path"; if
                // "path" is absent, the result is an empty string.
                var encodedPolyline: String = mapImageUrl.substringAfter("path", "")
                    .substringAfter('(').substringBefore(')')
                AppLogger.log("encoded polyline: $encodedPolyline")
                // URLDecoder throws IllegalArgumentException on a malformed percent escape;
                // catching it here means a bad URL loses only that trip's route.
                polyline = try { URLDecoder.decode(encodedPolyline, "UTF-8") } catch (e: IllegalArgumentException) { null }
                AppLogger.log("decoded polyline: $polyline")

                // A polyline that the importer's decoder turns into no points is discarded.
                if(importer.polylineDecoder.decode(polyline).isEmpty()){
                    polyline = null
                }


            }else if(mapImageUrl.startsWith("https://api.maptiler.com/maps")){
                // Here the encoded route follows "|enc:" and runs to the next "&", or to the end
                // of the URL if there is none.
                var encodedPolyline: String = mapImageUrl.substringAfter("|enc:", "")
                    .substringBefore('&')
                AppLogger.log("encoded polyline: $encodedPolyline")
                polyline = try { URLDecoder.decode(encodedPolyline, "UTF-8") } catch (e: IllegalArgumentException) { null }
                AppLogger.log("decoded polyline: $polyline")

                if(importer.polylineDecoder.decode(polyline).isEmpty()){
                    polyline = null
                }

            }
        }
                AppLogger.log("polyline is: $polyline")

                // Column 0 is a dollar amount turned into whole cents: "$12.34" becomes 1234. A
                // missing or unparsable value gives 0L, so the cost never rejects a row.
                var roundedCost = try {
                    row.cells.getOrNull(0)?.value?.replace("$", "")?.toDoubleOrNull()
                        ?.let { (it * 100).roundToLong() } ?: 0L
                } catch (e: Exception) {
                    null
                }  ?: 0L

                // A row becomes a trip only when both times parse and the distance is positive;
                // gained and saved start at zero and tags stay null.
                var tripForImport = if (startTime == null || endTime == null || distanceMeters<=0 ) {
                    null
                } else {

                    TripForImport(
                        startTime = startTime,
                        endTime = endTime,
                        startAddress = startAddress,
                        endAddress = endAddress,
                        distanceMeters = distanceMeters,
                        classification = classification,
                        polyline = polyline,
                        tags = null,
                        cost = Money(roundedCost),
                        gained = Money(0),
                        saved = Money(0),
                        notes = notes
                    )
                }

                if (tripForImport != null) {
                    everlanceTripsForImport.add(tripForImport)
                }
            }
            everlanceTripsForImport
        }
    }







    //now check if trips already exists
    var filteredByExistingTripsTrips = withContext(Dispatchers.IO) {
        // Filtering comes before saving, so the stored list holds only trips not already in the
        // repository.
        tripRepository.filterByExistingTrips(tripsForImport)
    }

    withContext(Dispatchers.IO) {
        preferences.saveImportedTrips(filteredByExistingTripsTrips)
    }





    // The empty check uses the list from before filtering, so a file whose trips all exist already
    // ends with importState 1 and a count of 0.
    if (tripsForImport.isEmpty()) {
        savedState["importedTripsCount"] = 0
        savedState["importState"] = 2
    } else {
        // Counts the trips saved, after the existing-trip filter.
        savedState["importedTripsCount"] = filteredByExistingTripsTrips.size
        savedState["importState"] = 1

    }
    updateStates()

}
