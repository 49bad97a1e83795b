/*
 * Zero-argument action that sets the home view model's period filter to LastDays7 and returns
 * Unit. DispatchClickAction's first branch passes it to runAndDismiss.
 */
package app.menu.actions;

import com.braterel.obvivan.data.entities.PeriodFilter;
import com.braterel.obvivan.ui.base.bottom_menu.period_filter.SelectPeriodBottomDialogBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SelectLast7DaysFilterAction extends Lambda implements Function0 {
    /**
     * Binding whose home view model receives the filter; set once by the constructor.
     */
    public final SelectPeriodBottomDialogBinding $this_with;

    public SelectLast7DaysFilterAction(SelectPeriodBottomDialogBinding $receiver) {
        super(0);
        this.$this_with = $receiver;
    }

    @Override
    public final Object invoke() {
        this.$this_with.getHomeViewModel().setPeriodFilter(PeriodFilter.LastDays7.INSTANCE);
        return Unit.INSTANCE;
    }
}
