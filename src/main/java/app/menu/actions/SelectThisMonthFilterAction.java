/*
 * Zero-argument action that sets the home view model's period filter to ThisMonth and returns
 * Unit, using the binding captured at construction to reach that view model.
 */
package app.menu.actions;

import com.braterel.obvivan.data.entities.PeriodFilter;
import com.braterel.obvivan.ui.base.bottom_menu.period_filter.SelectPeriodBottomDialogBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SelectThisMonthFilterAction extends Lambda implements Function0 {
    /**
     * Binding whose home view model receives the filter; set once by the constructor.
     */
    public final SelectPeriodBottomDialogBinding $this_with;

    public SelectThisMonthFilterAction(SelectPeriodBottomDialogBinding $receiver) {
        super(0);
        this.$this_with = $receiver;
    }

    @Override
    public final Object invoke() {
        this.$this_with.getHomeViewModel().setPeriodFilter(PeriodFilter.ThisMonth.INSTANCE);
        return Unit.INSTANCE;
    }
}
