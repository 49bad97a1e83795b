/*
 * Backs a RecyclerView that shows a header row followed by one row per vehicle, each row showing a
 * tinted check mark when selected. Clicking the header empties the selection, and clicking a
 * vehicle row toggles that vehicle. The two click actions change selectedVehicles directly and
 * then notify only the rows they touched, while refresh redraws everything.
 */
package app.reports.vehiclefilter;


import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braterel.obvivan.R;
import com.braterel.obvivan.data.entities.Vehicle;

import java.util.ArrayList;
import java.util.Objects;

import saldo.utils.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

public final class VehicleFilterAdapter extends RecyclerView.Adapter {
    /**
     * Vehicles in display order; list index i is shown at adapter position i + 1.
     */
    public final ArrayList vehicles = new ArrayList();
    /**
     * The currently selected vehicles, changed in place by the click actions and read on each
     * bind; the apply action saves a copy of it.
     */
    public final ArrayList selectedVehicles = new ArrayList();

    public class BaseVehicleViewHolder extends RecyclerView.ViewHolder {
        // Always fails with a NullPointerException before the superclass runs
        public BaseVehicleViewHolder() {
            super(Objects.<View>requireNonNull(null));
        }

        public BaseVehicleViewHolder(View view) {
            super(view);
        }
    }

    public final class HeaderViewHolder extends BaseVehicleViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    public final class VehicleViewHolder extends BaseVehicleViewHolder {
        public VehicleViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Adds one row for the header, so an empty vehicle list still shows one row.
     */
    @Override
    public final int getItemCount() {
        return this.vehicles.size() + 1;
    }

    /**
     * Type 0 is the header at position 0 and type 1 is every vehicle row; onCreateViewHolder
     * accepts only these two types.
     */
    @Override
    public final int getItemViewType(int position) {
        return position != 0 ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Drawable drawableLoad;
        BaseVehicleViewHolder holder = (BaseVehicleViewHolder) viewHolder;
        boolean isHeader = holder instanceof HeaderViewHolder;
        Drawable drawable = null;
        if (isHeader) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            View view = headerViewHolder.itemView;
            View viewFindViewById = view.findViewById(R.id.tvText);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById, "itemView.findViewById<TextView>(R.id.tvText)");
            TextView textView = (TextView) viewFindViewById;
            VehicleFilterAdapter vehicleFilterAdapter = this;
            // The header is checked while no single vehicle is selected
            if (vehicleFilterAdapter.selectedVehicles.isEmpty()) {
                // Vehicle rows use the same drawable resource; a null result leaves the header
                // unmarked.
                drawableLoad = ContextCompat.getDrawable(textView.getContext(), 2131231156);
                if (drawableLoad != null) {
                    Context context = textView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    TypedValue typedValue = new TypedValue();
                    // Resolves the theme attribute to a color resource id and tints the drawable
                    // with that color; passing true makes resolveAttribute follow references to
                    // the final resource.
                    context.getTheme().resolveAttribute(R.attr.selectedMarkTint, typedValue, true);
                    DrawableCompat.setTint(drawableLoad, ContextCompat.getColor(context, typedValue.resourceId));
                }
            } else {
                drawableLoad = null;
            }
            // Setting null in the right-hand slot removes a mark left on this view by an earlier
            // bind.
            textView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, drawableLoad, (Drawable) null);
            ViewUtils.setOnClick(view, new ClearSelectionAction(vehicleFilterAdapter));
            return;
        }
        if (holder instanceof VehicleViewHolder) {
            VehicleViewHolder vehicleViewHolder = (VehicleViewHolder) holder;
            VehicleFilterAdapter vehicleFilterAdapter2 = this;
            // Adapter position 1 maps to vehicles index 0, because the header occupies position 0.
            Object obj = vehicleFilterAdapter2.vehicles.get(position - 1);
            Vehicle vehicle = (Vehicle) obj;
            Intrinsics.checkNotNullParameter(vehicle, "vehicle");
            View view2 = vehicleViewHolder.itemView;
            TextView textView2 = (TextView) view2.findViewById(R.id.tvText);
            textView2.setText(vehicle.getNickname());
            // Selection is tested with equals, the same way the toggle action tests it.
            if (vehicleFilterAdapter2.selectedVehicles.contains(vehicle)) {
                drawable = ContextCompat.getDrawable(textView2.getContext(), 2131231156);
                if (drawable != null) {
                    Context context4 = textView2.getContext();
                    Intrinsics.checkNotNullExpressionValue(context4, "context");
                    TypedValue typedValue2 = new TypedValue();
                    context4.getTheme().resolveAttribute(R.attr.selectedMarkTint, typedValue2, true);
                    DrawableCompat.setTint(drawable, ContextCompat.getColor(context4, typedValue2.resourceId));
                }
            }
            // drawable stays null when the vehicle is not selected, which clears any mark left on
            // a recycled view.
            textView2.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, drawable, (Drawable) null);
            ViewUtils.setOnClick(view2, new ToggleVehicleSelectionAction(vehicleFilterAdapter2, vehicle));
        }
    }

    /**
     * Inflates a different layout for each of the two view types; any other type throws.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseVehicleViewHolder headerViewHolder;
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        if (viewType == 0) {
            headerViewHolder = new HeaderViewHolder(ViewUtils.inflate(viewGroup, 2131558514));
        } else {
            if (viewType != 1) {
                throw new RuntimeException("viewType " + viewType + " is not supported");
            }
            headerViewHolder = new VehicleViewHolder(ViewUtils.inflate(viewGroup, 2131558539));
        }
        return headerViewHolder;
    }

    // Redraws the list after the vehicles or the selection changed
    public final void refresh() {
        // Unlike the click actions, which notify single rows, this rebinds every row, header
        // included.
        notifyDataSetChanged();
    }
}
