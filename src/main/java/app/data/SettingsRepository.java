/*
 * Keeps user settings in the "acct_preferences" SharedPreferences file, each under its own key,
 * and rebuilds richer values on read: JSON through Gson for auto-classification and currency,
 * single characters for the amount separators. When a key is absent, getters fall back to defaults
 * taken from the default Locale or from PolylineEncoder. Most setters write their key and then
 * post a SettingsStore.Change naming the setting to one lazily created MutableLiveData, so
 * observers of getEvents learn what changed; markUserNotNew and setMinTimeForNextFreeTrialPush
 * write without posting. A getter called after a setter sees the new value at once.
 */
package app.data;

import geo.PolylineEncoder;

import typesystem.LocaleProvider;

import com.google.gson.Gson;

import kotlin.text.StringsKt;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import com.braterel.obvivan.data.entities.AmountFormat;
import com.braterel.obvivan.data.entities.AutoClassification;

import currency.CurrencyEntry;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import store.SettingsStore;

import kotlin.jvm.internal.Intrinsics;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

public final class SettingsRepository implements SettingsStore {
    /**
     * Shared Gson used by the currency accessors; a Gson instance can be reused across threads.
     */
    public static final Gson gson = new Gson();
    /**
     * Four separator pairs in (decimal, group) order, the order the AmountFormat constructor
     * takes; the first equals the fallback in detectDefaultAmountFormat.
     */
    public static final List<AmountFormat> amountFormats = CollectionsKt.listOf(new AmountFormat[]{
            new AmountFormat('.', ' '), new AmountFormat('.', ','), new AmountFormat(',', ' '),
            new AmountFormat(',', '.')});

    public final PolylineEncoder defaultsProvider;
    public final LocaleProvider localeProvider;
    public final SharedPreferences prefs;
    /**
     * Holds the events LiveData; LazyKt.lazy creates it on the first getEvents call, synchronized
     * by default, and returns that same instance afterwards.
     */
    public final Lazy viewModelLazy;

    public SettingsRepository(Context ctx, AccountRepository accountRepository, LocaleProvider localeProvider,
            PolylineEncoder defaultsProvider) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        this.localeProvider = localeProvider;
        this.defaultsProvider = defaultsProvider;
        // Mode 0 is MODE_PRIVATE; the file name differs from the one AuthPreferences uses, so the
        // two classes never see each other's keys.
        prefs = ctx.getSharedPreferences("acct_preferences", 0);
        viewModelLazy = LazyKt.lazy(LiveDataFactory.INSTANCE);
    }

    @Override // store.SettingsStore
    public final boolean isAutoTracking() {
        return prefs.getBoolean("isAutoTracking", false);
    }

    @Override // store.SettingsStore
    public final void setAutoTracking(boolean value) {
        SharedPreferences prefs = this.prefs;
        Intrinsics.checkNotNullExpressionValue(prefs, "prefs");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putBoolean("isAutoTracking", value);
        editor.apply();
        Unit unit = Unit.INSTANCE;
        // postValue may be called from any thread and delivers on the main thread; several posts
        // before delivery collapse to the last one, so an observer can miss an earlier Change.
        getEvents().postValue(new SettingsStore.Change(SettingsStore.Setting.AutoTracking));
    }

    @Override // store.SettingsStore
    public final AutoClassification getAutoClassification() {
        // Gson returns null for a null input string, so a missing key takes the default branch
        // below.
        AutoClassification autoClassification = (AutoClassification) new Gson().fromJson(
            prefs.getString("autoClassification", null), AutoClassification.class
        );

        if (autoClassification == null) {
            // getClass() only forces a NullPointerException if defaultsProvider is null; the list
            // itself comes from a static call.
            defaultsProvider.getClass();
            List list = PolylineEncoder.defaultAutoClassificationList();
            // The default has both flags false and the provider's list, and it is not written
            // back.
            autoClassification = new AutoClassification(false, false, list);
        }

        return autoClassification;
    }

    @Override // store.SettingsStore
    public final void setAutoClassification(AutoClassification value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences prefs = this.prefs;
        Intrinsics.checkNotNullExpressionValue(prefs, "prefs");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putString("autoClassification", new Gson().toJson(value));
        editor.apply();
        Unit unit = Unit.INSTANCE;
        getEvents().postValue(new SettingsStore.Change(SettingsStore.Setting.AutoClassification));
    }

    @Override // store.SettingsStore
    public final int getTheme() {
        // 0 when no theme was ever stored.
        return prefs.getInt("theme", 0);
    }

    @Override // store.SettingsStore
    public final void setTheme(int value) {
        SharedPreferences prefs = this.prefs;
        Intrinsics.checkNotNullExpressionValue(prefs, "prefs");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putInt("theme", value);
        editor.apply();
        Unit unit = Unit.INSTANCE;
        getEvents().postValue(new SettingsStore.Change(SettingsStore.Setting.Theme));
    }

    @Override // store.SettingsStore
    public final boolean isNewUser() {
        // Defaults to true, so a fresh install counts as new until markUserNotNew runs.
        return prefs.getBoolean("isNewUser", true);
    }

    @Override // store.SettingsStore
    public final void markUserNotNew() {
        // Unlike most setters, this posts no Change event.
        SharedPreferences prefs = this.prefs;
        Intrinsics.checkNotNullExpressionValue(prefs, "prefs");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putBoolean("isNewUser", false);
        editor.apply();
    }

    @Override // store.SettingsStore
    public final boolean isIntroFinished() {
        // Written by intro.IntroRepository at the end of onboarding.
        return prefs.getBoolean("intro_finished", false);
    }

    @Override // store.SettingsStore
    public final CurrencyEntry getCurrency() {
        String currencyJson = prefs.getString("currency", null);
        CurrencyEntry entry = (CurrencyEntry) gson.fromJson(currencyJson, CurrencyEntry.class);
        // Absent JSON gives a USD entry with "$" as its symbol; this default is not saved.
        return entry == null ? new CurrencyEntry("USD", "$") : entry;
    }

    @Override // store.SettingsStore
    public final void setCurrency(CurrencyEntry value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences prefs = this.prefs;
        Intrinsics.checkNotNullExpressionValue(prefs, "prefs");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putString("currency", gson.toJson(value));
        // commit() writes synchronously, so the value is on disk before the Change is posted; its
        // boolean result is ignored.
        editor.commit();
        Unit unit = Unit.INSTANCE;
        getEvents().postValue(new SettingsStore.Change(SettingsStore.Setting.Currency));
    }

    @Override // store.SettingsStore
    public final int getCurrencyFormat() {
        // 1 when the default locale prints the amount before the currency symbol.
        int defaultCurrencyFormat =
                NumberFormat.getCurrencyInstance(Locale.getDefault()).format(100L).charAt(0) == '1' ? 1 : 0;
        // For example, en-US formats 100 as "$100.00", whose first char is '$', so the default is
        // 0; a locale printing "100,00 €" gives 1. A stored value always wins.
        return prefs.getInt("currency_format", defaultCurrencyFormat);
    }

    @Override // store.SettingsStore
    public final boolean isMetricSystem() {
        String country = Locale.getDefault().getCountry();
        Intrinsics.checkNotNullExpressionValue(country, "getDefault().country");
        java.util.Locale locale = java.util.Locale.ENGLISH;
        Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
        // Upper-cased with the ENGLISH locale so the country code's letters are not changed by
        // locale-specific casing rules.
        String upperCase = country.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        boolean z = true;
        // Liberia, Myanmar and the United States default to imperial units.
        boolean z2 = (
            upperCase.hashCode() == 2438 && upperCase.equals("LR")
        ) || (
            upperCase.hashCode() == 2464 && upperCase.equals("MM")
        ) || (
            upperCase.hashCode() == 2718 && upperCase.equals("US")
        );

        // Each hashCode comparison is a quick prefilter and equals decides; an empty or unmatched
        // country code leaves the default at true (metric).
        if (z2) {
            z = false;
        }

        // Once setMetricSystem has stored the flag, it overrides the country-based default.
        return prefs.getBoolean("isInMetricSystem", z);
    }

    @Override // store.SettingsStore
    public final void setMetricSystem(boolean value) {
        SharedPreferences prefs = this.prefs;
        Intrinsics.checkNotNullExpressionValue(prefs, "prefs");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putBoolean("isInMetricSystem", value);
        editor.apply();
        Unit unit = Unit.INSTANCE;
        getEvents().postValue(new SettingsStore.Change(SettingsStore.Setting.NumberSystem));
    }

    @Override // store.SettingsStore
    public final long getMinTimeForNextFreeTrialPush() {
        // 0 when never set.
        return prefs.getLong("minTimeForNextFreeTrialPush", 0L);
    }

    @Override // store.SettingsStore
    public final void setMinTimeForNextFreeTrialPush(long value) {
        SharedPreferences prefs = this.prefs;
        Intrinsics.checkNotNullExpressionValue(prefs, "prefs");
        SharedPreferences.Editor editor = prefs.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putLong("minTimeForNextFreeTrialPush", value);
        editor.apply();
    }

    @Override // store.SettingsStore
    public final AmountFormat getAmountFormat() {
        SharedPreferences prefs = this.prefs;
        // Each separator is stored as a string and read as its first character; the two keys are
        // resolved independently, so one can be stored while the other falls back to detection.
        CharSequence string = prefs.getString("amount_decimal", null);
        char decimalChar;

        if (string != null && string.length() != 0) {
            decimalChar = string.charAt(0);
        } else {
            // A stored but empty string throws NoSuchElementException rather than falling back;
            // only a missing key (null) reaches detection.
            if (string != null) {
                throw new NoSuchElementException("Char sequence is empty.");
            }

            // Detection runs once per missing key, so with neither key stored the locale is
            // formatted twice.
            decimalChar = detectDefaultAmountFormat().getDecimal();
        }

        string = prefs.getString("amount_group", null);
        char groupChar;

        if (string != null && string.length() != 0) {
            groupChar = string.charAt(0);
        } else {
            if (string != null) {
                throw new NoSuchElementException("Char sequence is empty.");
            }

            groupChar = detectDefaultAmountFormat().getGroup();
        }

        return new AmountFormat(decimalChar, groupChar);
    }

    @Override // store.SettingsStore
    public final MutableLiveData<SettingsStore.Change> getEvents() {
        // Returns the single lazily created instance, so every setter and observer shares it.
        return (MutableLiveData) viewModelLazy.getValue();
    }

    @Override // store.SettingsStore
    public final Locale getLocale() {
        String language = prefs.getString("language", null);

        if (language != null) {
            // Builds a Locale with only the stored language code and no country or variant, so its
            // region can differ from the device default.
            return new Locale(language);
        } else {
            Locale defaultLocale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(defaultLocale, "defaultLocale");
            return defaultLocale;
        }
    }

    // Takes the group and decimal separators from how the default locale formats a currency amount.
    public final AmountFormat detectDefaultAmountFormat() {
        Locale defaultLocale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(defaultLocale, "getDefault()");
        AmountFormat amountFormat = new AmountFormat('.', ' ');

        // getClass() only null-checks localeProvider; the number format comes straight from
        // java.text.
        localeProvider.getClass();
        java.text.NumberFormat numberFormat = java.text.NumberFormat.getCurrencyInstance(defaultLocale);
        // Worked example: en-US formats 10000 as "$10,000.00"; the text after the first '1' is
        // "0,000.00", whose matching characters are ',' then '.', giving group ',' and decimal
        // '.'.
        String format = numberFormat.format(10000L);
        Intrinsics.checkNotNullExpressionValue(format, "numberFormat.format(10000)");
        // If the output has no '1' (for instance with non-Latin digits), the missing-delimiter
        // value is the whole string, so all of it is scanned.
        String h0 = StringsKt.substringAfter(format, '1', format);
        ArrayList arrayList = new ArrayList();
        int length = h0.length();

        for (int i = 0; i < length; i++) {
            char charAt = h0.charAt(i);

            // Only '.', ',' and a plain space count; any other separator, such as a non-breaking
            // space, is skipped, which can leave fewer than two matches.
            Character ch = charAt == '.'
                ? Character.valueOf(charAt)
                : (charAt == ',')
                    ? Character.valueOf(charAt)
                    : (charAt == ' ')
                        ? Character.valueOf(charAt)
                        : null;

            if (ch != null) {
                arrayList.add(ch);
            }
        }

        List list = CollectionsKt.take(arrayList, 2);

        // With fewer than two matches the ('.', ' ') default is kept; with two, the first found is
        // the group and the second the decimal, hence the swapped constructor arguments.
        if (list.size() == 2) {
            char charValue = ((Character) list.get(0));
            char charValue2 = ((Character) list.get(1));
            amountFormat = new AmountFormat(charValue2, charValue);
        }

        return amountFormat;
    }
}
