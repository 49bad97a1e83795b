/*
 * Maps a parsed CSV export table to TripForImport entries. parseTrips reads per-purpose
 * reimbursement rates from the first row, then walks every row and reads fixed column positions
 * for start and end time, classification, HTML addresses, distance, parking, tolls, purpose and
 * notes. Distances become meters, money values become Money scaled by 100, and the reimbursement
 * is distance times the rate for the row's purpose. Rows whose times fail to parse or whose
 * distance is not positive are skipped rather than failing the whole import. parseHtmlAddress
 * turns an HTML address cell into a plain-text Address and is also reachable through Companion.
 */
package app.imports;

import parsing.HtmlParser;

import app.base.AppHelpers;

import text.StringMatching;
import text.NumberParser;

import units.BitmapIconFactory;
import units.ClockHelper;
import units.VehicleMapper;
import units.ViewUtils;

import android.text.Spanned;

import com.braterel.obvivan.data.entities.Address;
import com.braterel.obvivan.data.entities.Classification;
import com.braterel.obvivan.data.entities.imports.TripForImport;
import com.braterel.obvivan.data.entities.imports.csv.CsvCell;
import com.braterel.obvivan.data.entities.imports.csv.CsvRow;
import com.braterel.obvivan.data.entities.imports.csv.CsvTable;

import collections.CollectionsKt2;

import app.base.UtilsKt;

import html.HtmlConverter;

import kotlin.NoWhenBranchMatchedException;

import money.Money;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import kotlin.jvm.internal.Intrinsics;

public final class TripImportMapper {
    /**
     * Month/day/year followed by 24-hour hours:minutes; parseTrips reads columns 0 and 1 with it.
     */
    public static final DateTimeFormatter slashDateTimeFormat = DateTimeFormat.forPattern("MM/dd/yyyy HH:mm");
    /**
     * Year-month-day followed by 12-hour time and an AM/PM marker.
     */
    public static final DateTimeFormatter dashDateTimeFormat = DateTimeFormat.forPattern("yyyy-MM-dd hh:mm a");
    public final HtmlParser htmlParser;
    public final VehicleMapper metricConverter;
    public final BitmapIconFactory imperialConverter;
    public final ViewUtils roundingHelper;
    /** The Everlance table's date and time ("Date" + "Time Started" / "Time Ended"). */
    public static final DateTimeFormatter DATE_TIME_FORMATTER = dashDateTimeFormat;
    public static final Companion Companion = new Companion();
    /** Decodes the route that an Everlance row's map image URL carries. */
    public final PolylineDecoder polylineDecoder = new PolylineDecoder();

    /** The mapper's static members seen as Kotlin's companion (TripImportMapper.Companion). */
    public static final class Companion {
        /**
         * Forwards to the static parseHtmlAddress.
         */
        public Address parseHtmlAddress(String addr) {
            return TripImportMapper.parseHtmlAddress(addr);
        }
    }


    public TripImportMapper(HtmlParser htmlParser, VehicleMapper metricConverter, BitmapIconFactory imperialConverter, ViewUtils roundingHelper) {
        this.htmlParser = htmlParser;
        this.metricConverter = metricConverter;
        this.imperialConverter = imperialConverter;
        this.roundingHelper = roundingHelper;
    }

    /**
     * Null gives Address.EMPTY. Otherwise the HTML is converted to text and stored as the
     * Address's fourth value, with the first three left null. Any exception during conversion is
     * logged and also gives EMPTY, so one bad cell does not stop parsing.
     */
    public static Address parseHtmlAddress(String addr) {
        Address empty;
        try {
            if (addr != null) {
                Spanned fromHtml = HtmlConverter.fromHtml(addr, 0, null, null);
                Intrinsics.checkNotNullExpressionValue(fromHtml, "fromHtml(this, flags, imageGetter, tagHandler)");

                empty = new Address(null, null, null, fromHtml.toString());

            } else {
                empty = Address.Companion.getEMPTY();
            }
        } catch (Exception exception) {
            UtilsKt.logError(exception);

            empty = Address.Companion.getEMPTY();
        }
        return empty;
    }

    /**
     * inKilometers chooses whether column 5 is read as kilometers or miles. The table needs at
     * least one row, because the rate row is read with get(0). The returned list holds only the
     * rows that became trips, in table order.
     */
    public final ArrayList parseTrips(CsvTable table, boolean inKilometers) {
        DateTimeFormatter formatter = slashDateTimeFormat;
        // the first row carries the reimbursement rate for each purpose
        CsvRow csvRow = (CsvRow) table.getRows().get(0);
        // The rates sit in columns 2, 4, 6 and 8 of that row, for business, medical, charity and
        // moving. A missing or non-numeric cell leaves that rate at 0, so that purpose earns no
        // reimbursement.
        CsvCell csvCell = (CsvCell) CollectionsKt2.getOrNull(2, csvRow.getCells());
        String value;
        Double parsed;
        double businessRate;
        if (csvCell != null && (value = csvCell.getValue()) != null && (parsed = NumberParser.toDoubleOrNull(value)) != null) {
            businessRate = parsed;
        } else {
            businessRate = 0.0;
        }

        CsvCell csvCell2 = (CsvCell) CollectionsKt2.getOrNull(4, csvRow.getCells());
        String value2;
        Double parsed2;
        double medicalRate;
        if (csvCell2 != null && (value2 = csvCell2.getValue()) != null && (parsed2 = NumberParser.toDoubleOrNull(value2)) != null) {
            medicalRate = parsed2;
        } else {
            medicalRate = 0.0;
        }

        CsvCell csvCell3 = (CsvCell) CollectionsKt2.getOrNull(6, csvRow.getCells());
        String value3;
        Double parsed3;
        double charityRate;
        if (csvCell3 != null && (value3 = csvCell3.getValue()) != null && (parsed3 = NumberParser.toDoubleOrNull(value3)) != null) {
            charityRate = parsed3;
        } else {
            charityRate = 0.0;
        }

        CsvCell csvCell4 = (CsvCell) CollectionsKt2.getOrNull(8, csvRow.getCells());
        String value4;
        Double parsed4;
        double movingRate;
        if (csvCell4 != null && (value4 = csvCell4.getValue()) != null && (parsed4 = NumberParser.toDoubleOrNull(value4)) != null) {
            movingRate = parsed4;
        } else {
            movingRate = 0.0;
        }

        // The rate row is walked here as well; like any other row, it becomes a trip only if its
        // cells parse as two times and a positive distance.
        Iterable<CsvRow> rows = (Iterable) table.getRows();
        ArrayList arrayList = new ArrayList();
        for (CsvRow csvRow2 : rows) {
            TripForImport tripForImport = null;
            DateTime startTime = null;

            // Any parse failure is swallowed and leaves startTime null, so the row is dropped
            // below; the end time works the same way.
            try {
                CsvCell startCell = (CsvCell) CollectionsKt2.getOrNull(0, csvRow2.getCells());
                startTime = DateTime.parse(startCell != null ? startCell.getValue() : null, formatter);
            } catch (Exception exception) {

            }

            DateTime endTime = null;
            try {
                CsvCell endCell = (CsvCell) CollectionsKt2.getOrNull(1, csvRow2.getCells());
                endTime = DateTime.parse(endCell != null ? endCell.getValue() : null, formatter);
            } catch (Exception exception2) {

            }

            CsvCell csvCell5 = (CsvCell) CollectionsKt2.getOrNull(2, csvRow2.getCells());
            String value5 = csvCell5 == null ? null : csvCell5.getValue();
            // Only the exact strings Personal and Business are recognized; any other value,
            // including a missing cell, gives Unclassified.
            Classification classification = Intrinsics.areEqual(value5, "Personal") ? Classification.Personal
                    : Intrinsics.areEqual(value5, "Business") ? Classification.Business : Classification.Unclassified;

            CsvCell csvCell6 = (CsvCell) CollectionsKt2.getOrNull(3, csvRow2.getCells());
            Address parseHtmlAddress = parseHtmlAddress(csvCell6 == null ? null : csvCell6.getValue());

            CsvCell csvCell7 = (CsvCell) CollectionsKt2.getOrNull(4, csvRow2.getCells());
            Address parseHtmlAddress2 = parseHtmlAddress(csvCell7 == null ? null : csvCell7.getValue());


            CsvCell csvCell8 = (CsvCell) CollectionsKt2.getOrNull(5, csvRow2.getCells());
            String value6;
            Double parsedDistance;
            double distanceValue;
            // A missing or non-numeric distance reads as 0, which later drops the row.
            if (csvCell8 != null && (value6 = csvCell8.getValue()) != null && (parsedDistance = NumberParser.toDoubleOrNull(value6)) != null) {
                distanceValue = parsedDistance;
            } else {
                distanceValue = 0.0;
            }

            // distance is stored in meters
            int distance;
            // E.g. 12.5 km gives about 12500 m, and 10 miles gives about 16090 m at 1609 m per
            // mile.
            if (inKilometers) {
                this.metricConverter.getClass();
                distance = ClockHelper.roundToInt(1000 * distanceValue);
            } else {
                if (inKilometers) {
                    throw new NoWhenBranchMatchedException();
                }
                this.imperialConverter.getClass();
                distance = ClockHelper.roundToInt(1609 * distanceValue);
            }

            CsvCell csvCell9 = (CsvCell) CollectionsKt2.getOrNull(7, csvRow2.getCells());
            String value7;
            Double parsedParking;
            Money money;
            // Parking from column 7, and tolls from column 8 below, are scaled by 100 and rounded,
            // e.g. 3.75 becomes Money(375); a missing or non-numeric cell gives Money(0).
            if (csvCell9 != null && (value7 = csvCell9.getValue()) != null && (parsedParking = NumberParser.toDoubleOrNull(value7)) != null) {
                double parkingValue = parsedParking;
                money = new Money(ClockHelper.roundToLong(parkingValue * 100));
            } else {
                money = new Money(0);
            }

            CsvCell csvCell10 = (CsvCell) CollectionsKt2.getOrNull(8, csvRow2.getCells());
            String value8;
            Double parsedTolls;
            Money money2;
            if (csvCell10 != null && (value8 = csvCell10.getValue()) != null && (parsedTolls = NumberParser.toDoubleOrNull(value8)) != null) {
                double tollsValue = parsedTolls;
                money2 = new Money(ClockHelper.roundToLong(tollsValue * 100));
            } else {
                money2 = new Money(0);
            }

            CsvCell csvCell11 = (CsvCell) CollectionsKt2.getOrNull(11, csvRow2.getCells());
            String value9;
            String purpose;
            if (csvCell11 != null && (value9 = csvCell11.getValue()) != null) {
                // Removes the literal " ($)" text, so a value such as "Business ($)" matches the
                // purpose names in the switch below.
                purpose = StringMatching.replace(value9, " ($)", "");
            } else {
                purpose = null;
            }

            CsvCell csvCell12 = (CsvCell) CollectionsKt2.getOrNull(12, csvRow2.getCells());
            // Column 12 is kept as it is and becomes the trip's notes.
            String value10 = csvCell12 == null ? null : csvCell12.getValue();

            Money money3;
            try {
                double d11;
                // The null check is needed because switching on a null String throws. The rate is
                // applied to the distance as read from the file, before unit conversion: e.g. 10
                // at a business rate of 0.5 gives 5.0, stored as Money(500). An unknown purpose
                // gives 0.
                if (purpose != null) {
                    switch (purpose) {
                        case "Moving":
                            d11 = AppHelpers.roundToTwoDecimals(distanceValue * movingRate);
                            break;
                        case "Charity":
                            d11 = AppHelpers.roundToTwoDecimals(distanceValue * charityRate);
                            break;
                        case "Medical":
                            d11 = AppHelpers.roundToTwoDecimals(medicalRate * distanceValue);
                            break;
                        case "Business":
                            d11 = AppHelpers.roundToTwoDecimals(distanceValue * businessRate);
                            break;
                        default:
                            d11 = 0.0;
                            break;
                    }
                } else {
                    d11 = 0.0;
                }

                money3 = new Money(ClockHelper.roundToLong(d11 * 100));
            } catch (Exception exception3) {
                // Any failure in the calculation falls back to a zero reimbursement.
                money3 = new Money(0);
            }

            // A trip needs both times and a positive distance; its polyline is left null.
            if (startTime != null && endTime != null && distance > 0) {
                tripForImport = new TripForImport(startTime, endTime, parseHtmlAddress, parseHtmlAddress2,
                    distance, classification, null, purpose, money3, money, money2, value10);
            }

            if (tripForImport != null) {
                arrayList.add(tripForImport);
            }
        }
        return arrayList;
    }
}
