/*
 * A third bundle of one-argument callbacks, chosen by a class id. Branches handle the last-30-days
 * period button, links tapped on the intro screen (tracked, then opened), type lookups and an
 * intro page-two button. One branch takes a nullable Throwable, stores it, and then drops a path
 * from a static map under a lock. Another handles the report period dialog, which posts a date
 * range and then navigates. The receiver captured at construction is cast per branch, and most
 * branches return Unit.
 */
package app.menu.actions;

import android.view.View;

import app.analytics.AnalyticsCore;
import app.events.EventLiveData;
import app.lambdas.LaunchBlock;
import app.onboarding.IntroParentScreenTagger;
import app.onboarding.IntroParentScreenTaggerAlt;
import app.util.VehicleMapper;

import com.braterel.obvivan.data.entities.report.ReportPeriodFilter;
import com.braterel.obvivan.ui.base.bottom_menu.period_filter.SelectPeriodBottomDialogBinding;
import com.braterel.obvivan.ui.intro.IntroEvent;
import com.braterel.obvivan.ui.intro.IntroFragment;
import com.braterel.obvivan.ui.intro.IntroViewModel;
import com.braterel.obvivan.ui.intro.page_two.IntroPageTwoFragment;
import com.braterel.obvivan.ui.intro.page_two.IntroPageTwoViewModel;
import com.braterel.obvivan.ui.main.reports.ReportsEvent;
import com.braterel.obvivan.ui.main.reports.ReportsViewModel;
import com.braterel.obvivan.ui.main.reports.period_filter.SelectReportPeriodFilterDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.base.BaseDateTime;

public final class DispatchMixedAction extends Lambda implements Function1 {
    // Selects which of the bundled lambda bodies runs in invoke.
    public final int $classId;
    /**
     * Receiver for the branch chosen by $classId; each case casts it to its own type.
     */
    public final Object $this_with;

    public DispatchMixedAction(int classId, Object receiver) {
        this.$classId = classId;
        this.$this_with = receiver;
        super(1);
    }

    @Override
    public final Object invoke(Object argument) {
        int classId = this.$classId;
        Object receiver = this.$this_with;
        switch (classId) {
            case 0:
                Intrinsics.checkNotNullParameter((View) argument, "it");
                // SelectLast30DaysFilterAction sets the home view model's filter to LastDays30
                // when runAndDismiss invokes it.
                SelectPeriodBottomDialogBinding.runAndDismiss((SelectPeriodBottomDialogBinding) receiver, new SelectLast30DaysFilterAction((SelectPeriodBottomDialogBinding) receiver));
                return Unit.INSTANCE;
            case 1:
                String url = (String) argument;
                Intrinsics.checkNotNullParameter(url, "url");
                IntroViewModel introViewModel = (IntroViewModel) ((IntroFragment) receiver).viewModel.getValue();
                introViewModel.getClass();
                // Matching is case-sensitive. "Terms-of-Use" is tested first, so a URL containing
                // both markers sends only terms_of_use_clicked.
                boolean isTermsOfUse = kotlin.text.StringsKt.contains(url, "Terms-of-Use", false);
                AnalyticsCore analyticsCore = introViewModel.analyticsCore;
                if (isTermsOfUse) {
                    analyticsCore.trackEvent("terms_of_use_clicked", IntroParentScreenTagger.INSTANCE);
                } else if (kotlin.text.StringsKt.contains(url, "Privacy-Policy", false)) {
                    analyticsCore.trackEvent("privacy_policy_clicked", IntroParentScreenTaggerAlt.INSTANCE);
                }
                ((EventLiveData) introViewModel.events.getValue()).h(new IntroEvent.OpenUrl(url));
                return Unit.INSTANCE;
            case 2:
                k8.f_2 key = (k8.f_2) argument;
                Intrinsics.checkNotNullParameter(key, "it");
                return Y7.i_2.w((Y7.i_2) receiver, key);
            case 3:
                ((Y8.h_2) receiver).d();
                return Unit.INSTANCE;
            case 4:
                Throwable error = (Throwable) argument;
                // A null Throwable skips the h update, but the path removal below still runs.
                if (error != null) {
                    ((b0.q_2) receiver).h.setValue(new b0.j_2<>(error));
                }
                Object lock = b0.q_2.l;
                b0.q_2 store = (b0.q_2) receiver;
                // The map k and the lock l are static on b0.q_2. Removal runs under that shared
                // lock, keyed by the absolute path of the receiver's d().
                synchronized (lock) {
                    b0.q_2.k.remove(store.d().getAbsolutePath());
                }
                return Unit.INSTANCE;
            case 5:
                Intrinsics.checkNotNullParameter((View) argument, "it");
                IntroPageTwoViewModel viewModel = ((IntroPageTwoFragment) receiver).getViewModel();
                viewModel.getClass();
                // The work is wrapped in LaunchBlock with selector 2 and started through
                // launchScoped.
                IntroPageTwoViewModel.launchScoped(viewModel, new LaunchBlock(2, viewModel));
                return Unit.INSTANCE;
            case 6:
                Intrinsics.checkNotNullParameter((View) argument, "it");
                SelectReportPeriodFilterDialog selectReportPeriodFilterDialog = (SelectReportPeriodFilterDialog) receiver;
                ReportsViewModel reportsViewModel = selectReportPeriodFilterDialog.getViewModel();
                ReportPeriodFilter currentPeriod = reportsViewModel.getCurrentPeriod();
                S.c_2 range;
                // A Custom period reuses its own start and end dates; any other period falls back
                // to a range computed from the current time.
                if (currentPeriod instanceof ReportPeriodFilter.Custom) {
                    ReportPeriodFilter.Custom custom = (ReportPeriodFilter.Custom) currentPeriod;
                    range = new S.c_2<>(custom.getStartDate(), custom.getEndDate());
                } else {
                    DateTimeZone zone = DateTimeZone.l;
                    BaseDateTime now = DateTime.z(zone);
                    // Start and end come from the same expression over two separate clock reads in
                    // zone DateTimeZone.l. They are normally equal and differ only if the date
                    // changes between the reads.
                    Long start = new LocalDate(now.g(), now.i()).u(now.i().n()).g();
                    BaseDateTime now1 = DateTime.z(zone);
                    Long end = new LocalDate(now1.g(), now1.i()).u(now1.i().n()).g();
                    range = new S.c_2<>(start, end);
                }
                // The range is posted first, then k() is called on the dialog's navigation
                // controller.
                reportsViewModel.getEvents().h(new ReportsEvent.DateRangeSelected(range));
                VehicleMapper.findNavController(selectReportPeriodFilterDialog).k();
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter((L7.B_2) argument, "it");
                // Returns the captured receiver unchanged; the argument is only null-checked.
                return (B8.z_2) receiver;
        }
    }
}
