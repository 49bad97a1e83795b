package app.base;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.chrono.ISOChronology;

/**
 * The date, price and theme helpers of app.typesystem.AppUtils' companion (that file is built on
 * kotlin-reflect and measurement internals and stays out of the build), over the public Joda and
 * AndroidX API.
 */
public final class AppHelpers {

    public static double roundToTwoDecimals(double value) {
        double d2 = Math.pow(10.0, 2.0);
        BigDecimal decimal = new BigDecimal(String.valueOf(Math.round(value * d2) / d2));
        return (decimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : decimal.stripTrailingZeros()).doubleValue();
    }

    public static int resolveThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return ContextCompat.getColor(context, value.resourceId);
    }

    /** First day of time's quarter at the start of the day, and the last millisecond of the quarter. */
    public static kotlin.Pair<DateTime, DateTime> getQuarterBounds(DateTime time) {
        int month = time.getMonthOfYear();
        int first = (month - 1) / 3 * 3 + 1;
        DateTime day = new LocalDate(time.getMillis(), time.getChronology()).toDateTimeAtStartOfDay(time.getZone());
        DateTime quarterStart = day.minusMonths(month - first).dayOfMonth().withMinimumValue();
        DateTime end = day.plusMonths(first + 2 - month).dayOfMonth().withMaximumValue().plusDays(1);
        return new kotlin.Pair<>(quarterStart, end.minusMillis(1));
    }

    public static DateTime dateTimeFromMillis(long millis) {
        return new LocalDate(millis, ISOChronology.getInstance(DateTimeZone.UTC)).toDateTimeAtStartOfDay(null);
    }

    public static DateTime today() {
        return new LocalDate().toDateTimeAtStartOfDay(null);
    }
}
