package app.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.chrono.ISOChronology;

/**
 * The date, price, theme, size, keyboard and link helpers of app.typesystem.AppUtils' companion (that file is built on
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

    /** Follows the device's 24-hour setting; the 12-hour pattern gives text such as "3:05 PM". */
    public static String timeFormatPattern(Context context) {
        return DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a";
    }

    /**
     * The map marker drawable (id 2131231117) as a bitmap, tinted with the theme colour attrId
     * names (a null attrId keeps its own colours), scaled when both sizes are positive.
     */
    public static Bitmap createIconBitmap(Context context, Integer attrId, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(context, 2131231117);
        if (drawable == null) {
            return null;
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        if (attrId != null) {
            drawable.setTint(resolveThemeColor(context, attrId));
        }
        drawable.draw(new Canvas(bitmap));
        return width > 0 && height > 0 ? Bitmap.createScaledBitmap(bitmap, width, height, true) : bitmap;
    }

    /** System density, truncated toward zero: 3 dp at density 2.75 gives 8. */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void hideKeyboard(Fragment fragment) {
        View view = fragment.getView();
        if (view != null && fragment.getActivity() != null) {
            ((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Opens url as a Custom Tab (the session extra must be present, even with a null binder). */
    public static void openUrlInCustomTab(Fragment fragment, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true);
        Bundle bundle = new Bundle();
        bundle.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(bundle);
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        intent.setData(Uri.parse(url));
        fragment.requireContext().startActivity(intent);
    }

    /** A forced night mode (1 light, 2 dark) wins; otherwise the configuration's uiMode decides. */
    public static boolean isDarkMode(Context context) {
        int nightMode = AppCompatDelegate.getDefaultNightMode();
        if (nightMode == 1) {
            return false;
        }
        if (nightMode == 2) {
            return true;
        }
        return (context.getResources().getConfiguration().uiMode & 0x30) == 32;
    }
}
