/*
 * Tests the theme, distance-unit and currency view models, and the settings screen's view model,
 * directly, without starting the main activity. Each is built over a SettingsRepository backed by
 * the Robolectric application's preferences. setUp makes a store and an analytics core with an
 * empty list. newStore builds a second repository over the same context, so a test can tell a
 * persisted choice from one only held in memory. await pumps the main looper until a condition
 * holds, because the view models do their work away from the main thread and deliver to LiveData
 * on it. The currency test also renders the list adapter in a plain activity to check its sections
 * and the tap path.
 */
package com.braterel.obvivan.ui.main.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsCore;
import app.data.SettingsRepository;

import com.braterel.obvivan.R;

import com.braterel.obvivan.ui.main.settings.currencies.CurrencyListState;
import com.braterel.obvivan.ui.main.settings.currencies.CurrencyListUiState;
import com.braterel.obvivan.ui.main.settings.currencies.CurrencyViewModel;
import com.braterel.obvivan.ui.main.settings.distance_unit.DialogIntent;
import com.braterel.obvivan.ui.main.settings.distance_unit.DistanceUnitEvent;
import com.braterel.obvivan.ui.main.settings.distance_unit.DistanceUnitViewModel;
import com.braterel.obvivan.ui.main.settings.theme.SelectThemeViewModel;
import com.braterel.obvivan.ui.main.settings.theme.ThemeEvent;

import currency.CurrencyEntry;
import currency.ui.CurrencyListAdapter;
import domain.usecases.account.GetCurrencyList;
import account.SaveSettings;
import geo.PolylineEncoder;
import app.data.GeofencePrefs;

import app.format.FormatDistanceUnit;
import domain.usecases.account.IsPremiumUser;
import location.LocationProvider;
import premium.PremiumRepository;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings choices (theme, distance unit, currency) through their view models over the real
 * settings store.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsChoicesTest {
    private Context context;
    private SettingsRepository store;
    private AnalyticsCore analytics;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        store = newStore();
        analytics = new AnalyticsCore(context, Collections.emptyList(), "test");
    }

    private SettingsRepository newStore() {
        // The anonymous LocaleProvider overrides nothing. The fresh GeofencePrefs reads the same
        // preferences as every other store built on this context.
        return new SettingsRepository(context, new GeofencePrefs(context), new typesystem.LocaleProvider() {}, new PolylineEncoder(9));
    }

    /** Runs the main looper until the view model's work (which hops to IO) has delivered. */
    private static void await(Callable<Boolean> done) throws Exception {
        // At most 500 rounds of 5 ms, about 2.5 seconds. The condition is checked before each
        // round, so one that already holds returns without idling. The final assert reports "timed
        // out" if it never became true.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void themeChoiceIsStoredAndGivesItsNightMode() throws Exception {
        // The same store fills three parameters, since the repository is assignable to each of the
        // types the view model asks for.
        SelectThemeViewModel viewModel = new SelectThemeViewModel(store, analytics, store, store, new SavedStateHandle());
        // With nothing stored, the first state, the follow-system row, starts enabled.
        assertTrue(((ThemeEvent.SystemModeEvent) viewModel.getStateLiveDatas().get(0).getValue()).enabled);

        viewModel.setDarkMode();
        await(() -> viewModel.getThemeMode().getValue() != null);
        // Dark is stored as 1, and it is read through a new repository, so it was written to
        // preferences.
        assertEquals(1, newStore().getTheme());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, (int) viewModel.getThemeMode().getValue());

        viewModel.setLightMode();
        // Waits for NO itself: themeMode already holds YES from the dark step, so waiting for
        // non-null would return at once.
        await(() -> viewModel.getThemeMode().getValue() == AppCompatDelegate.MODE_NIGHT_NO);
        assertEquals(2, newStore().getTheme());
        // A second view model built over the stored value marks the light row, state index 1, so
        // the choice is read back on creation.
        assertTrue(((ThemeEvent.LightModeEvent) new SelectThemeViewModel(store, analytics, store, store, new SavedStateHandle())
                .getStateLiveDatas().get(1).getValue()).enabled);
    }

    @Test
    public void distanceUnitChoiceIsStoredAndCloses() throws Exception {
        // Metric is stored before the view model exists, so its initial load selects kilometres,
        // state index 1; index 0 is miles.
        store.setMetricSystem(true);
        DistanceUnitViewModel viewModel = new DistanceUnitViewModel(analytics, store, store, new SavedStateHandle());
        LiveData<?> kilometers = viewModel.getStates().get(1);
        await(() -> kilometers.getValue() != null);
        assertTrue(((DistanceUnitEvent.KilometersToggled) kilometers.getValue()).selected);

        viewModel.sendIntent(DialogIntent.ToggleMiles.INSTANCE);
        // The event appears once the choice is saved; it is expected to be Close, meaning the
        // dialog shuts.
        await(() -> viewModel.getEvents().getValue() != null);
        assertFalse(newStore().isMetricSystem());
        assertTrue(((DistanceUnitEvent.MilesToggled) viewModel.getStates().get(0).getValue()).selected);
        assertSame(events.Event.Close.INSTANCE, viewModel.getEvents().getValue());
    }

    @Test
    public void currencyListHasSectionsAndATapIsStoredThenGoesBack() throws Exception {
        // GBP is stored first so that it fills the "Selected" section at the top of the list.
        store.setCurrency(new CurrencyEntry("GBP", "£"));
        CurrencyViewModel viewModel = new CurrencyViewModel(analytics, new GetCurrencyList(), new SaveSettings(store), new SavedStateHandle());
        await(() -> viewModel.getStates().get(0).getValue() != null);
        CurrencyListUiState.Loaded loaded = (CurrencyListUiState.Loaded) viewModel.getStates().get(0).getValue();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app theme is set before the list's rows inflate, so themed attributes in their
        // layouts resolve.
        activity.setTheme(R.style.Theme_ObviVan);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        CurrencyListAdapter adapter = new CurrencyListAdapter(activity, store, null);
        // Kotlin function types seen from Java must return Unit.INSTANCE.
        adapter.setOnCurrencySelected(entry -> {
            viewModel.selectCurrency(entry);
            return kotlin.Unit.INSTANCE;
        });
        list.setAdapter(adapter);
        activity.setContentView(list);
        // A one-element array, because a Java lambda can capture only effectively final locals but
        // may change an array's element.
        boolean[] committed = {false};
        // The list is committed asynchronously; the callback flips the flag when the adapter's
        // items are in place.
        adapter.submitAllCurrencies(loaded.currencies, () -> {
            committed[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        await(() -> committed[0]);
        // An exact 1080 by 1920 measure and layout make the RecyclerView bind and attach its first
        // rows; before layout, getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // The stored currency under its own section, then every currency under the second one.
        assertEquals("Selected", ((TextView) list.getChildAt(0).findViewById(R.id.tv_section_header_title)).getText().toString());
        assertEquals(java.util.Currency.getInstance("GBP").getDisplayName(), ((TextView) list.getChildAt(1).findViewById(R.id.tv_currency_text)).getText().toString());
        assertEquals("All currencies", ((TextView) list.getChildAt(2).findViewById(R.id.tv_section_header_title)).getText().toString());
        // Three extra items: two section headers and the stored GBP row. For example, 150
        // currencies give 153 items.
        assertEquals(loaded.currencies.size() + 3, adapter.getItemCount());

        // Child 3 follows the Selected header, the GBP row and the All currencies header, so it is
        // the first of loaded.currencies.
        list.getChildAt(3).performClick();
        await(() -> viewModel.getEvents().getValue() != null);
        // The stored entry is compared with the first currency's code and symbol, read through a
        // new store.
        assertEquals(new CurrencyEntry(loaded.currencies.get(0).code, loaded.currencies.get(0).symbol), newStore().getCurrency());
        assertSame(CurrencyListState.Idle.INSTANCE, viewModel.getEvents().getValue());
    }

    @Test
    public void settingsScreenShowsTheStoredChoices() throws Exception {
        // Theme 1 is dark, as the theme test shows.
        store.setTheme(1);
        store.setMetricSystem(true);
        store.setCurrency(new CurrencyEntry("GBP", "£"));
        PremiumRepository premium = new PremiumRepository(new GeofencePrefs(context));
        SettingsViewModel viewModel = new SettingsViewModel(context, analytics, store, store, new FormatDistanceUnit(context, store),
                new IsPremiumUser(premium), store, new LocationProvider(premium), store, new SavedStateHandle());
        // subscription, theme, distance unit, currency, status, auto-classification
        List<MutableLiveData<SettingsState>> rows = viewModel.getLiveDataSources();
        // Only the theme, unit and currency rows, indices 1 to 3, are awaited, since only they are
        // checked.
        await(() -> rows.get(1).getValue() != null && rows.get(2).getValue() != null && rows.get(3).getValue() != null);

        assertEquals(context.getString(R.string.pref_dark_mode), ((SettingsState.IconState) rows.get(1).getValue()).text);
        assertEquals(context.getString(R.string.unit_kilometers), ((SettingsState.SubtitleState) rows.get(2).getValue()).text);
        // The currency row shows the stored code, not its symbol.
        assertEquals("GBP", ((SettingsState.LabelState) rows.get(3).getValue()).text);
    }
}
