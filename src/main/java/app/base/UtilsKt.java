/*
 * Stateless static helpers: price text for billing SkuDetails, start and end DateTime pairs for
 * report period filters, Remote Config reads that fall back when a key is absent, error reporting,
 * and FileProvider URIs for files. formatPriceWithPeriod is the only helper here that builds on
 * another one, formatPrice.
 */
package app.base;


import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;

import com.android.billingclient.api.SkuDetails;
import com.braterel.obvivan.R;
import com.braterel.obvivan.data.entities.report.ReportPeriodFilter;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import org.joda.time.DateTime;
import org.json.JSONException;

public final class UtilsKt {

    /**
     * prFun picks which price of the SKU is shown. The value is rounded by
     * AppHelpers.roundToTwoDecimals and appended as a double, so 4.5 prints as 4.5 rather than
     * 4.50, with no grouping separators.
     */
    public static final String formatPrice(SkuDetails skuDetails, kotlin.jvm.functions.Function1<? super SkuDetails, Double> prFun) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(skuDetails, "<this>");
        double round = AppHelpers.roundToTwoDecimals(prFun.invoke(skuDetails).doubleValue());
        // Currency.getInstance throws IllegalArgumentException for a code it does not know, and
        // getSymbol is resolved for the default locale, so one code can show differently on
        // different devices.
        Currency currencyInstance = Currency.getInstance(skuDetails.getPriceCurrencyCode());
        String symbol = currencyInstance.getSymbol();
        // Locales whose currency format starts with the amount get the symbol after the price
        if (NumberFormat.getCurrencyInstance(Locale.getDefault()).format((long) 100).charAt(0) == '1') {
            StringBuilder sb = new StringBuilder();
            sb.append(round);
            sb.append(symbol);
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append(symbol);
        sb2.append(round);
        return sb2.toString();
    }

    /**
     * Appends " / " and a localized word for the ISO 8601 subscription period, so a monthly SKU
     * gives 4.5€ / followed by the per_month string. Only P1W, P1M and P1Y are handled; any other
     * value, including P3M, P6M or an empty period, throws RuntimeException.
     */
    public static final String formatPriceWithPeriod(SkuDetails skuDetails, Context context, kotlin.jvm.functions.Function1<? super SkuDetails, Double> prFun) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(skuDetails, "<this>");
        String t = formatPrice(skuDetails, prFun);
        String optString = skuDetails.getSubscriptionPeriod();
        int hashCode = optString.hashCode();
        String s;
        // The numbers are the hashCode values of P1M, P1W and P1Y; for P1M, 80·961 + 49·31 + 77 =
        // 78476. equals then confirms the text, so another string with a matching hash still
        // reaches the throw.
        if (hashCode != 78476) {
            if (hashCode != 78486) {
                if (hashCode == 78488 && optString.equals("P1Y")) {
                    s = context.getString(R.string.per_year);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(s, "when (subscriptionPeriod\u2026P6M not supported\")\n    }");
                    StringBuilder sb = new StringBuilder();
                    sb.append(t);
                    sb.append(" / ");
                    sb.append(s);
                    return sb.toString();
                }
            } else if (optString.equals("P1W")) {
                s = context.getString(R.string.per_week);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(s, "when (subscriptionPeriod\u2026P6M not supported\")\n    }");
                StringBuilder sb2 = new StringBuilder();
                sb2.append(t);
                sb2.append(" / ");
                sb2.append(s);
                return sb2.toString();
            }
        } else if (optString.equals("P1M")) {
            s = context.getString(R.string.per_month);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(s, "when (subscriptionPeriod\u2026P6M not supported\")\n    }");
            StringBuilder sb22 = new StringBuilder();
            sb22.append(t);
            sb22.append(" / ");
            sb22.append(s);
            return sb22.toString();
        }
        throw new RuntimeException("P3M and P6M not supported");
    }

    /**
     * Maps each ReportPeriodFilter case to a start and an end, where the end is the start of the
     * following period. A case not listed here throws NoWhenBranchMatchedException.
     */
    public static final kotlin.Pair<DateTime, DateTime> toDateRange(ReportPeriodFilter reportPeriodFilter) {
        kotlin.Pair<DateTime, DateTime> pair;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reportPeriodFilter, "<this>");
        if (reportPeriodFilter instanceof ReportPeriodFilter.CurrentMonth) {
            // withMinimumValue on dayOfMonth moves today back to day 1 of the same month. The end
            // is day 1 of the next month, and the year rolls over after the twelfth month.
            DateTime monthStart = AppHelpers.today().dayOfMonth().withMinimumValue();
            pair = new kotlin.Pair<>(monthStart, monthStart.plusMonths(1));
        } else if (reportPeriodFilter instanceof ReportPeriodFilter.PastMonth) {
            DateTime pastMonthStart = AppHelpers.today().dayOfMonth().withMinimumValue().minusMonths(1);
            pair = new kotlin.Pair<>(pastMonthStart, pastMonthStart.plusMonths(1));
        } else {
            if (reportPeriodFilter instanceof ReportPeriodFilter.CurrentQuarter) {
                pair = AppHelpers.getQuarterBounds(AppHelpers.today().dayOfMonth().withMinimumValue());
            } else if (reportPeriodFilter instanceof ReportPeriodFilter.PastQuarter) {
                // Going back three months from day 1 of the current month always lands in the
                // previous quarter before getQuarterBounds is applied.
                pair = AppHelpers.getQuarterBounds(AppHelpers.today().dayOfMonth().withMinimumValue().minusMonths(3));
            } else if (reportPeriodFilter instanceof ReportPeriodFilter.CurrentYear) {
                DateTime today = AppHelpers.today().dayOfMonth().withMinimumValue();
                // Setting the month to 1 after the day is set to 1 gives the year's first day.
                // PastYear steps back a year first and then does the same, and both branches
                // return directly.
                DateTime yearStart = today.withMonthOfYear(1);
                return new kotlin.Pair<>(yearStart, yearStart.plusYears(1));
            } else if (reportPeriodFilter instanceof ReportPeriodFilter.PastYear) {
                DateTime today = AppHelpers.today().dayOfMonth().withMinimumValue();
                DateTime lastYear = today.minusYears(1);
                DateTime yearStart = lastYear.withMonthOfYear(1);
                return new kotlin.Pair<>(yearStart, yearStart.plusYears(1));
            } else if (reportPeriodFilter instanceof ReportPeriodFilter.Custom) {
                // The Custom start and end are millisecond values. One day is added to the end, so
                // a filter whose start and end are the same instant spans one day instead of none.
                return new kotlin.Pair<>(AppHelpers.dateTimeFromMillis(((ReportPeriodFilter.Custom) reportPeriodFilter).getStartDate()), AppHelpers.dateTimeFromMillis(((ReportPeriodFilter.Custom) reportPeriodFilter).getEndDate()).plusDays(1));
            } else {
                throw new kotlin.NoWhenBranchMatchedException();
            }
        }
        return pair;
    }

    /**
     * Returns 2.5 when min_point_speed is absent from remoteConfig.getAll(). When the key is present,
     * the active value wins, then the default value. If neither reads as a double, the result is
     * 0.0, not 2.5.
     */
    public static final double getMinPointSpeed(FirebaseRemoteConfig remoteConfig) {
        double d = 2.5;
        if (remoteConfig.getAll().containsKey("min_point_speed")) {
            d = remoteConfig.getDouble("min_point_speed");
        }
        return d;
    }

    /**
     * A present key is read with getLong, so a value that does not parse as a long yields Remote
     * Config's 0 rather than defaultValue. Only an absent key returns defaultValue.
     */
    public static final long getRemoteLong(FirebaseRemoteConfig remoteConfig, String key, long defaultValue) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(remoteConfig, "<this>");
        if (remoteConfig.getAll().containsKey(key)) {
            defaultValue = remoteConfig.getLong(key);
        }
        return defaultValue;
    }

    /**
     * Logs the throwable and records it with Crashlytics.
     */
    public static void logError(Throwable throwable) {
        log.AppLogger.INSTANCE.error(throwable);
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    public static final Uri getFileUri(Context context, File file) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(file, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "ctx");
        // FileProvider takes its authority from R.string.file_provider_authority and throws
        // IllegalArgumentException if the file lies outside the paths configured for that
        // authority.
        Uri b = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), file);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(b, "getUriForFile(\n        c\u2026rity),\n        this\n    )");
        return b;
    }
}
