/*
 * Drives the onboarding view models and the purpose list adapter under Robolectric, checking the
 * state and events they publish as permissions are granted or choices are made. Each view model
 * gets a fresh SavedStateHandle and the recording AnalyticsCore from IntroTestSupport. Permissions
 * are granted through the application's shadow. The test then asks the view model to re-check and
 * idles the main looper, so posted work has run before anything is asserted. The in-memory Room
 * database belongs to the test instance and is closed after each test.
 */
package com.braterel.obvivan.ui.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import androidx.lifecycle.SavedStateHandle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import account.SaveSettings;
import app.analytics.AnalyticsCore;
import app.data.GeofencePrefs;
import app.data.SettingsRepository;
import com.braterel.obvivan.R;
import com.braterel.obvivan.data.db.Database;
import com.braterel.obvivan.data.entities.Classification;
import com.braterel.obvivan.ui.auth.LoginViewModel;
import com.braterel.obvivan.ui.intro.page_one.IntroPageOneViewModel;
import com.braterel.obvivan.ui.intro.page_one.PageOneAction;
import com.braterel.obvivan.ui.intro.page_one.PageOneState;
import com.braterel.obvivan.ui.intro.page_one.PersonalSwipeContinuation;
import com.braterel.obvivan.ui.intro.page_three.IntroPageThreeViewModel;
import com.braterel.obvivan.ui.intro.page_two.IntroPageTwoViewModel;
import com.braterel.obvivan.ui.intro.purpose_screen.IntroPurposeScreenViewModel;
import com.braterel.obvivan.ui.intro.purpose_screen.Purpose;
import com.braterel.obvivan.ui.intro.purpose_screen.PurposeScreenAdapter;
import geo.PolylineEncoder;
import intro.IntroRepository;
import permissions.ActivityTransitionPermission;
import permissions.BackgroundPermissionChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The onboarding steps after the carousel: page one, the permission page, the purpose picker, sign-in. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingStepsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AnalyticsCore analytics = IntroTestSupport.listener().analytics(app);
    /**
     * JUnit creates a new instance for each test, so each test starts with its own empty in-memory
     * database.
     */
    private final Database database = Room.inMemoryDatabaseBuilder(app, Database.class).build();

    @After
    public void close() {
        // This releases the in-memory database, which is not shared with any other test.
        database.close();
    }

    private void idle() {
        // Runs everything already queued on the main looper, so work the view models posted there
        // has finished before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Business leaves the trip still to swipe, the second (the one that goes left); the personal
    // swipe without the permission goes on to page two, which asks for it, and resets the page.
    @Test
    public void pageOneSwipes() throws Exception {
        SavedStateHandle state = new SavedStateHandle();
        IntroPageOneViewModel viewModel = new IntroPageOneViewModel(analytics, new ActivityTransitionPermission(app), state);
        // With no classification set yet, the list holds both trip items and the header is the
        // unclassified one.
        assertEquals(2, viewModel.getItemsLiveData().getValue().getItems().size());
        assertEquals(new PageOneState.NullableIdsState(R.string.intro_page1_header_unclassified, R.attr.colorPrimary),
                viewModel.getHeaderLiveData().getValue());

        // The value is written straight into the saved state, then updateItems and updateFooter
        // are called so the view model recomputes from it.
        state.set("introClassification", Classification.Business);
        viewModel.updateItems();
        viewModel.updateFooter();
        // subList(1, 2) is the second trip item on its own, the one still to swipe.
        assertEquals(viewModel.getTripItems().subList(1, 2), viewModel.getItemsLiveData().getValue().getItems());
        assertEquals(new PageOneState.FlagsState(false, true), viewModel.getFooterLiveData().getValue());

        state.set("introClassification", Classification.Personal);
        // runBlocking runs the continuation's suspend body to completion on this thread, so its
        // result is already in the live data when the call returns.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> new PersonalSwipeContinuation(viewModel).invokeSuspend(continuation));

        PageOneAction.SelectPage next = (PageOneAction.SelectPage) viewModel.getButtonStateLiveData().getValue();
        assertEquals(R.id.intro_main, next.index);
        // Two items again: the page was reset after the swipe.
        assertEquals(2, viewModel.getItemsLiveData().getValue().getItems().size());
    }

    // With the permission already given, the personal swipe goes on to the permission page
    // (launched as SwipeCallback launches it).
    @Test
    public void personalSwipeWithThePermissionGoesToThePermissionPage() throws Exception {
        // The grant is made before the view model is built, so its first check already sees the
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        IntroPageOneViewModel viewModel = new IntroPageOneViewModel(analytics, new ActivityTransitionPermission(app),
                new SavedStateHandle());
        viewModel.launch(new PersonalSwipeContinuation(viewModel, null));
        // The launched work is completed by idling the main looper before the button state is
        // read.
        idle();
        assertEquals(R.id.introPageOnePermissions, ((PageOneAction.SelectPage) viewModel.getButtonStateLiveData().getValue()).index);
    }

    /**
     * Each call builds a new view model and a new PermissionRepository over this test's database,
     * so no state carries over from another view model.
     */
    private IntroPageThreeViewModel pageThree() {
        return new IntroPageThreeViewModel(app, analytics, new ActivityTransitionPermission(app),
                new BackgroundPermissionChecker(app), IntroTestSupport.permissions(app, database, analytics),
                new SavedStateHandle());
    }

    // Activity recognition first, then location; with both, onboarding is marked done and the page moves on.
    @Test
    public void permissionPageAsksInOrder() throws Exception {
        IntroPageThreeViewModel viewModel = pageThree();
        idle();
        // With nothing granted yet, the first step shown is activity recognition.
        assertEquals(R.drawable.ic_intro_activity, viewModel.getUiStates().get(0).getValue().getStepNumber());

        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        viewModel.loadIntroSteps();
        idle();
        assertEquals(R.drawable.ic_intro_location, viewModel.getUiStates().get(0).getValue().getStepNumber());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        viewModel.loadIntroSteps();
        idle();
        // Fine location alone still leaves the location step in place, because background location
        // is not granted yet.
        assertEquals(R.drawable.ic_intro_location, viewModel.getUiStates().get(0).getValue().getStepNumber());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        viewModel.loadIntroSteps();
        // Polls for the event, idling and then sleeping 20 ms each round, for at most 100 rounds
        // (about 2 s of sleep), and stops as soon as the event is set.
        for (int i = 0; i < 100 && viewModel.getEventChannel().getValue() == null; i++) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(com.braterel.obvivan.ui.intro.page_three.Event.BackEvent.INSTANCE, viewModel.getEventChannel().getValue());
        // A new IntroRepository reads what was stored, so this checks the persisted flag rather
        // than view model state.
        assertTrue(new IntroRepository(app).isIntroFinished());
    }

    // A denied permission with a rationale gives a message whose confirm asks for that permission again.
    @Test
    public void permissionDenialGivesTheRationaleForThatPermission() {
        IntroPageThreeViewModel viewModel = pageThree();
        // Called directly with no system permission dialog involved; the resulting event is read
        // straight back from the channel.
        viewModel.emitPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
        com.braterel.obvivan.ui.intro.page_three.Event.ShowMessageEvent event =
                (com.braterel.obvivan.ui.intro.page_three.Event.ShowMessageEvent) viewModel.getEventChannel().getValue();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, event.getPermission());
        assertEquals(app.getString(R.string.intro_page3_fine_location_rationale), event.getMessage().toString());
    }

    private List<Purpose> purposes(IntroPurposeScreenViewModel viewModel) {
        // Index 0 of the state flows holds the purposes; the cast throws if that flow holds any
        // other state.
        return ((com.braterel.obvivan.ui.intro.purpose_screen.ViewState.PurposesLoadedState)
                viewModel.getStateFlows().get(0).getValue()).getPurposes();
    }

    private boolean continueEnabled(IntroPurposeScreenViewModel viewModel) {
        // Index 1 holds the loading state, and its flag is read here as whether Continue is
        // enabled.
        return ((com.braterel.obvivan.ui.intro.purpose_screen.ViewState.LoadingState)
                viewModel.getStateFlows().get(1).getValue()).getLoading();
    }

    // Continue stays off until a preset is chosen; then it goes on.
    @Test
    public void purposeContinueNeedsAChoice() {
        IntroPurposeScreenViewModel viewModel = new IntroPurposeScreenViewModel(analytics, new SavedStateHandle());
        assertFalse(continueEnabled(viewModel));
        // There are twelve entries before Other is opened.
        assertEquals(12, purposes(viewModel).size());

        viewModel.togglePurpose("option_3");
        assertTrue(continueEnabled(viewModel));
        // option_3 is the entry at index 3 of that list.
        assertTrue(((Purpose.PresetPurpose) purposes(viewModel).get(3)).checked);

        viewModel.onContinueClicked();
        assertEquals(com.braterel.obvivan.ui.intro.purpose_screen.Event.ContinueAction.INSTANCE,
                viewModel.getEvents().getValue());
    }

    // Other opens a text row, enables Continue and scrolls to the row; the typed text is kept.
    @Test
    public void purposeOtherWithText() {
        IntroPurposeScreenViewModel viewModel = new IntroPurposeScreenViewModel(analytics, new SavedStateHandle());
        viewModel.onOtherClicked();
        viewModel.updateOtherText("Band rehearsals");
        // Toggling option_1 twice leaves it unchecked, so the enabled Continue comes from the
        // Other text alone.
        viewModel.togglePurpose("option_1");
        viewModel.togglePurpose("option_1");

        assertTrue(continueEnabled(viewModel));
        // Other is appended after the twelve presets, at index 12, with id 12 and the typed text.
        assertEquals(new Purpose.OtherPurpose("Band rehearsals", 12L), purposes(viewModel).get(12));
        // Moves the main looper's clock 500 ms ahead, so work the view model posted with a delay
        // runs before the event is read.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertEquals(com.braterel.obvivan.ui.intro.purpose_screen.Event.BackAction.INSTANCE,
                viewModel.getEvents().getValue());
    }

    // Bound again, as a list update rebinds it, the Other text row reports a typed change once.
    @Test
    public void purposeOtherTextRowBoundTwiceReportsATypedChangeOnce() {
        PurposeScreenAdapter adapter = new PurposeScreenAdapter();
        List<String> typed = new ArrayList<>();
        adapter.setOnOtherTextChanged(text -> {
            typed.add(text);
            return Unit.INSTANCE;
        });
        // This is the only item, so position 0 is the Other row.
        adapter.getItems().add(new Purpose.OtherPurpose("Band", 12L));
        ContextThemeWrapper themed = new ContextThemeWrapper(app, R.style.Theme_ObviVan);
        RecyclerView list = new RecyclerView(themed);
        list.setLayoutManager(new LinearLayoutManager(themed));
        // The holder is created and bound by calling the adapter directly; the RecyclerView only
        // serves as the parent view.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 3);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 0);
        // Drops anything reported while binding, so only the typed change is counted.
        typed.clear();

        ((EditText) row.itemView.findViewById(R.id.edt_purpose)).append("s");
        // Exactly one report: the bound text Band plus the appended s.
        assertEquals(List.of("Bands"), typed);
    }

    // Sign-in marks the user as not new (the splash then goes into the app) and goes on to the main screen.
    @Test
    public void signInGoesOnToTheMainScreen() {
        // A fresh settings repository over the test application; isNewUser is read back from it
        // after login.
        SettingsRepository settings = new SettingsRepository(app, new GeofencePrefs(app), null, new PolylineEncoder(9));
        LoginViewModel viewModel = new LoginViewModel(analytics, new SaveSettings(settings), new SavedStateHandle());
        viewModel.onLoginClicked();
        assertFalse(settings.isNewUser());
        assertEquals(com.braterel.obvivan.ui.splash.Event.NavigateToAction.INSTANCE, viewModel.getEvents().getValue());
    }

    // Page two shows the first permission still to give; once all are given it skips on.
    @Test
    public void pageTwoShowsTheMissingPermissionThenSkips() {
        IntroPageTwoViewModel model = new IntroPageTwoViewModel(app, analytics, new ActivityTransitionPermission(app), new SavedStateHandle());
        // Idling lets the first permission check run before the state is read.
        idle();
        assertEquals(app.getString(R.string.perm_activity_recognition_title), ((com.braterel.obvivan.ui.intro.page_two.ViewState.ImageState) model.getStateHolder().getValue().getValue()).getTitle());
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        model.fetchPermissionStatus();
        idle();
        assertEquals(app.getString(R.string.perm_fine_location_request_title), ((com.braterel.obvivan.ui.intro.page_two.ViewState.ImageState) model.getStateHolder().getValue().getValue()).getTitle());
        // Both location permissions are granted together, so the next check finds nothing missing.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        model.fetchPermissionStatus();
        idle();
        assertEquals(com.braterel.obvivan.ui.intro.page_two.Event.SkipEvent.INSTANCE, model.getEvents().getValue());
    }
}
