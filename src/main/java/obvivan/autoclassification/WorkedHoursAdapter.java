/*
 * Shows worked-hour entries in a RecyclerView in two row layouts: a plain row with start and end
 * times, and a day row that adds the weekday name, an enable switch and a divider. The rows are
 * held in an AsyncListDiffer, so item count, view type and binding all read its current list. Each
 * item's type field picks the layout in onCreateViewHolder. Binding fills the views and connects
 * the time views to the start and end click callbacks. Day rows also attach a
 * SwitchCheckedListener, which reports user toggles through the switch callback.
 */
package obvivan.autoclassification;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import app.base.AppHelpers;

import com.braterel.obvivan.data.entities.WorkedHour;
import com.braterel.obvivan.ui.main.settings.auto_classification.EndTimeChangeListener;
import com.braterel.obvivan.ui.main.settings.auto_classification.StartTimeChangeListener;
import com.braterel.obvivan.ui.main.settings.auto_classification.WorkedHourEnabledListener;

import saldo.utils.ViewUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class WorkedHoursAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public final Context context;

  /**
   * Called with the bound row's WorkedHour when that row's start time view is clicked;
   * onEndTimeClick works the same way for the end time view.
   */
  public final Function1<WorkedHour, Unit> onStartTimeClick;

  public final Function1<WorkedHour, Unit> onEndTimeClick;

  /**
   * Receives the entry and its new enabled state; in the code shown, only SwitchCheckedListener
   * invokes it, and only after a press by the user.
   */
  public final Function2<WorkedHour, Boolean, Unit> onSwitchChanged;

  /**
   * Diffs each new list against the old one with AdapterItemDiffCallback and sends the change
   * notifications to this adapter, so every read of the rows goes through getCurrentList().
   */
  public final AsyncListDiffer<AdapterItem> differ;

  /**
   * The listener arguments are stored in function-typed fields, so each listener type must be a
   * Function1 or Function2 with the matching argument types.
   */
  public WorkedHoursAdapter(Context context, StartTimeChangeListener onStartTimeClick, EndTimeChangeListener onEndTimeClick, WorkedHourEnabledListener onSwitchChanged) {
    this.context = context;
    this.onStartTimeClick = onStartTimeClick;
    this.onEndTimeClick = onEndTimeClick;
    this.onSwitchChanged = onSwitchChanged;
    this.differ = new AsyncListDiffer<>(this, new AdapterItemDiffCallback());
  }

  @Override
  public final int getItemCount() {
    return this.differ.getCurrentList().size();
  }

  @Override
  public final int getItemViewType(int position) {
    // The item's own type value is handed to onCreateViewHolder, which only accepts 1 or 2.
    return this.differ.getCurrentList().get(position).type;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Chooses the binding by the holder's class, not the view type; a holder of any other class is
    // left as it is.
    if (holder instanceof HourViewHolder) {
      AdapterItem item = this.differ.getCurrentList().get(position);
      // A null entry in the current list leaves the holder showing whatever it was bound to
      // before.
      if (item != null) {
        WorkedHoursAdapter adapter = WorkedHoursAdapter.this;
        HourViewHolder hourHolder = (HourViewHolder) holder;
        Intrinsics.checkNotNullParameter(item.workedHour, "workedHour");
        Lazy startTimeViewLazy = hourHolder.startTimeView;
        Object startTimeValue = startTimeViewLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(startTimeValue, "<get-startTimeView>(...)");
        ((TextView) startTimeValue).setText(item.workedHour.getStartTimeLocal().toString(AppHelpers.timeFormatPattern(adapter.context)));
        Lazy endTimeViewLazy = hourHolder.endTimeView;
        Object endTimeValue = endTimeViewLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(endTimeValue, "<get-endTimeView>(...)");
        ((TextView) endTimeValue).setText(item.workedHour.getEndTimeLocal().toString(AppHelpers.timeFormatPattern(adapter.context)));
        Object startClickValue = startTimeViewLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(startClickValue, "<get-startTimeView>(...)");
        // Click handlers are set again on every bind, and each captures this item, so a recycled
        // holder reports the entry it was last bound to, not an earlier one.
        ViewUtils.setOnClick((TextView) startClickValue, new Function1() {
          public final Object invoke(Object clicked) {
            View it = (View) clicked;
            Intrinsics.checkNotNullParameter(it, "it");
            adapter.onStartTimeClick.invoke(item.workedHour);
            return Unit.INSTANCE;
          }
        });
        Object endClickValue = endTimeViewLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(endClickValue, "<get-endTimeView>(...)");
        ViewUtils.setOnClick((TextView) endClickValue, new Function1() {
          public final Object invoke(Object clicked) {
            View it = (View) clicked;
            Intrinsics.checkNotNullParameter(it, "it");
            adapter.onEndTimeClick.invoke(item.workedHour);
            return Unit.INSTANCE;
          }
        });
      }
    } else if (holder instanceof WorkedHoursAdapter.DayViewHolder) {
      AdapterItem item = this.differ.getCurrentList().get(position);
      if (item != null) {
        WorkedHoursAdapter adapter = WorkedHoursAdapter.this;
        WorkedHoursAdapter.DayViewHolder dayHolder = (WorkedHoursAdapter.DayViewHolder) holder;
        Intrinsics.checkNotNullParameter(item.workedHour, "workedHour");
        Lazy startTimeViewLazy = dayHolder.startTimeView;
        Object startTimeValue = startTimeViewLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(startTimeValue, "<get-startTimeView>(...)");
        ((TextView) startTimeValue).setText(item.workedHour.getStartTimeLocal().toString(AppHelpers.timeFormatPattern(adapter.context)));
        Lazy endTimeViewLazy = dayHolder.endTimeView;
        Object endTimeValue = endTimeViewLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(endTimeValue, "<get-endTimeView>(...)");
        ((TextView) endTimeValue).setText(item.workedHour.getEndTimeLocal().toString(AppHelpers.timeFormatPattern(adapter.context)));
        Object dayValue = dayHolder.dayView.getValue();
        Intrinsics.checkNotNullExpressionValue(dayValue, "<get-dayView>(...)");
        TextView dayView = (TextView) dayValue;
        String dayName;
        // Each of the seven weekdays maps to its own string resource; any other enum constant
        // falls to the default branch and throws NoWhenBranchMatchedException.
        switch (item.workedHour.getDay()) {
          case Monday:
            dayName =
                adapter.context.getString(2132017545);
            Intrinsics.checkNotNullExpressionValue(dayName, "ctx.getString(R.string.text_monday)");
            break;
          case Tuesday:
            dayName =
                adapter.context.getString(2132017676);
            Intrinsics.checkNotNullExpressionValue(dayName, "ctx.getString(R.string.text_tuesday)");
            break;
          case Wednesday:
            dayName =
                adapter.context.getString(2132017697);
            Intrinsics.checkNotNullExpressionValue(dayName, "ctx.getString(R.string.text_wednesday)");
            break;
          case Thursday:
            dayName =
                adapter.context.getString(2132017664);
            Intrinsics.checkNotNullExpressionValue(dayName, "ctx.getString(R.string.text_thursday)");
            break;
          case Friday:
            dayName =
                adapter.context.getString(2132017484);
            Intrinsics.checkNotNullExpressionValue(dayName, "ctx.getString(R.string.text_friday)");
            break;
          case Saturday:
            dayName =
                adapter.context.getString(2132017632);
            Intrinsics.checkNotNullExpressionValue(dayName, "ctx.getString(R.string.text_saturday)");
            break;
          case Sunday:
            dayName =
                adapter.context.getString(2132017652);
            Intrinsics.checkNotNullExpressionValue(dayName, "ctx.getString(R.string.text_sunday)");
            break;
          default:
            throw new NoWhenBranchMatchedException();
        }

        dayView.setText(dayName);
        // The entry's isEnabled flag sets both time views, the divider and the switch, so after
        // binding the row's look always matches the entry.
        Object startEnabledValue = startTimeViewLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(startEnabledValue, "<get-startTimeView>(...)");
        ((TextView) startEnabledValue).setEnabled(item.workedHour.isEnabled());
        Object endEnabledValue = endTimeViewLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(endEnabledValue, "<get-endTimeView>(...)");
        ((TextView) endEnabledValue).setEnabled(item.workedHour.isEnabled());
        Object dividerValue = dayHolder.dividerView.getValue();
        Intrinsics.checkNotNullExpressionValue(dividerValue, "<get-dividerView>(...)");
        ((View) dividerValue).setEnabled(item.workedHour.isEnabled());
        Lazy switcherLazy = dayHolder.switcher;
        Object switcherValue = switcherLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(switcherValue, "<get-switcher>(...)");
        ((SwitchCompat) switcherValue).setChecked(item.workedHour.isEnabled());
        Object startClickValue = startTimeViewLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(startClickValue, "<get-startTimeView>(...)");
        ViewUtils.setOnClick((TextView) startClickValue, new Function1() {
          public final Object invoke(Object clicked) {
            View it = (View) clicked;
            Intrinsics.checkNotNullParameter(it, "it");
            adapter.onStartTimeClick.invoke(item.workedHour);
            return Unit.INSTANCE;
          }
        });
        Object endClickValue = endTimeViewLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(endClickValue, "<get-endTimeView>(...)");
        ViewUtils.setOnClick((TextView) endClickValue, new Function1() {
          public final Object invoke(Object clicked) {
            View it = (View) clicked;
            Intrinsics.checkNotNullParameter(it, "it");
            adapter.onEndTimeClick.invoke(item.workedHour);
            return Unit.INSTANCE;
          }
        });
        Object switcherListenerValue = switcherLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(switcherListenerValue, "<get-switcher>(...)");
        ((SwitchCompat) switcherListenerValue).setOnCheckedChangeListener((new SwitchCheckedListener(dayHolder, adapter, item.workedHour)));
      }
    }

  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    RecyclerView.ViewHolder holder;
    // Type 1 inflates the hour row into an HourViewHolder and type 2 inflates the day row into a
    // DayViewHolder; any other type throws, so type 3 fails with "viewType 3 is not implemented".
    switch (viewType) {
      case 1:
        holder = new HourViewHolder(ViewUtils.inflate(parent, 2131558534));
        break;
      case 2:
        holder = new WorkedHoursAdapter.DayViewHolder(ViewUtils.inflate(parent, 2131558517));
        break;
      default:
        throw new RuntimeException(
            ("viewType " + viewType + " is not implemented"));
    }
    return holder;
  }

  /**
   * Pairs a view type with the entry the row shows, with value equality over both fields.
   */
  public static final class AdapterItem {
    public final int type;

    public final WorkedHour workedHour;

    public AdapterItem(int type, WorkedHour workedHour) {
      Intrinsics.checkNotNullParameter(
          workedHour, "workedHour");
      this.type = type;
      this.workedHour = workedHour;
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      } else if (!(other instanceof AdapterItem)) {
        return false;
      } else {
        AdapterItem otherItem = (AdapterItem) other;
        if (this.type != otherItem.type) {
          return false;
        } else {
          // areEqual also treats two null references as equal; in other cases the result comes
          // from WorkedHour's own equals.
          return Intrinsics.areEqual(this.workedHour, otherItem.workedHour);
        }
      }
    }

    @Override
    public int hashCode() {
      // The hash is the entry's hash plus 31 times the type's hash; Integer.hashCode(2) is 2, so a
      // type-2 item adds 62 to its entry's hash.
      return this.workedHour.hashCode() + (Integer.hashCode(this.type) * 31);
    }

    @Override
    public String toString() {
      return "AdapterItem(type=" + this.type + ", workedHour=" + this.workedHour + ')';
    }
  }

  /**
   * The views are found with findViewById on first use and then cached by each Lazy, so later
   * binds of a recycled holder skip the lookup.
   */
  public final class DayViewHolder extends RecyclerView.ViewHolder {
    public final Lazy startTimeView;

    public final Lazy endTimeView;

    public final Lazy dayView;

    public final Lazy switcher;

    public final Lazy dividerView;

    public DayViewHolder(View view) {
      super(view);
      this.startTimeView = LazyKt.lazy((Function0) (new Function0() {
        public final TextView invoke() {
          return (TextView) view.findViewById(2131362729);
        }
      }));
      this.endTimeView = LazyKt.lazy((Function0) (new Function0() {
        public final TextView invoke() {
          return (TextView) view.findViewById(2131362689);
        }
      }));
      this.dayView = LazyKt.lazy((Function0) (new Function0() {
        public final TextView invoke() {
          return (TextView) view.findViewById(2131362678);
        }
      }));
      this.switcher = LazyKt.lazy((Function0) (new Function0() {
        public final SwitchCompat invoke() {
          return (SwitchCompat) view.findViewById(2131362592);
        }
      }));
      this.dividerView = LazyKt.lazy((Function0) (new Function0() {
        public final View invoke() {
          return view.findViewById(2131362631);
        }
      }));
    }
  }

  /**
   * Looks up its time views with the same ids as DayViewHolder, so both row layouts must contain
   * TextViews under those ids for binding to work.
   */
  public final class HourViewHolder extends RecyclerView.ViewHolder {
    public final Lazy startTimeView;

    public final Lazy endTimeView;

    public HourViewHolder(View view) {
      super(view);
      this.startTimeView = LazyKt.lazy((Function0) (new Function0() {
        public final TextView invoke() {
          return (TextView) view.findViewById(2131362729);
        }
      }));
      this.endTimeView = LazyKt.lazy((Function0) (new Function0() {
        public final TextView invoke() {
          return (TextView) view.findViewById(2131362689);
        }
      }));
    }
  }
}
