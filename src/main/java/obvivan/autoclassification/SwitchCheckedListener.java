/*
 * Handles a day row's enable switch. When the switch was changed by the user pressing it, the
 * listener passes the row's WorkedHour and the new checked state to the adapter's switch callback.
 * It then asks the adapter to rebind just that row, so the day row's views show the new state.
 */
package obvivan.autoclassification;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.braterel.obvivan.data.entities.WorkedHour;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
  public final WorkedHoursAdapter.DayViewHolder holder;

  public final WorkedHoursAdapter adapter;

  public final WorkedHour workedHour;

  public SwitchCheckedListener(WorkedHoursAdapter.DayViewHolder holder, WorkedHoursAdapter adapter, WorkedHour workedHour) {
    this.holder = holder;
    this.adapter = adapter;
    this.workedHour = workedHour;
  }

  @Override
  public final void onCheckedChanged(CompoundButton view, boolean value) {
    WorkedHoursAdapter.DayViewHolder viewHolder = this.holder;
    Intrinsics.checkNotNullParameter(viewHolder, "this$0");
    WorkedHoursAdapter hoursAdapter = this.adapter;
    Intrinsics.checkNotNullParameter(hoursAdapter, "this$1");
    WorkedHour hour = this.workedHour;
    Intrinsics.checkNotNullParameter(hour, "$workedHour");
    // Binding calls setChecked while an older listener can still be attached, which fires this
    // method with no press; the isPressed check below makes those calls do nothing.
    Object switcher = viewHolder.switcher.getValue();
    Intrinsics.checkNotNullExpressionValue(switcher, "<get-switcher>(...)");
    // Only changes made by the user touching the switch are reported
    if (((SwitchCompat) switcher).isPressed()) {
      hoursAdapter.onSwitchChanged.invoke(hour, Boolean.valueOf(value));
      int itemIndex = viewHolder.getBindingAdapterPosition();
      // Rebinds one item starting at this holder's current position, with no payload.
      hoursAdapter.notifyItemRangeChanged(itemIndex, 1, (Object) null);
    }
  }
}
