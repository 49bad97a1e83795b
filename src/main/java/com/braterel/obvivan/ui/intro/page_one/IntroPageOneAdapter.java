/*
 * RecyclerView adapter for the first intro page that lists trips, each a TripItem held in items,
 * which PageOneUiLambda clears and refills. getItemViewType returns each item's type, and
 * onCreateViewHolder turns it into a TripViewHolder tagged Business for 1 or Personal for 2, both
 * on the same layout. onBindViewHolder looks up the row's views on each bind, sets the map image,
 * and launches a BindTripCoroutine on a new main scope. It then fills the amount through
 * imageLoader.format and the item's fixed addresses and times.
 */
package com.braterel.obvivan.ui.intro.page_one;


import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.format.FormatDistance;

import saldo.utils.ViewUtils;

import app.price.PriceFormatter;
import money.Money;

import com.braterel.obvivan.data.entities.Classification;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.internal.Intrinsics;

public final class IntroPageOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * None of this class's methods read it directly; each bind hands the adapter, with this field,
     * to BindTripCoroutine.
     */
    public final FormatDistance listener;
    /**
     * The PriceFormatter whose format turns a trip's Money amount into the amount text.
     */
    public final PriceFormatter imageLoader;
    /**
     * Raw list that getItemCount, getItemViewType and onBindViewHolder index directly; every
     * element is cast to TripItem, and a position past its end throws IndexOutOfBoundsException.
     */
    public final ArrayList items;

    /**
     * Row model. Only type, distance and amount come from the caller; the constructor fills both
     * addresses, both times and the map image with fixed values, so items differ only in those
     * three fields.
     */
    public static final class TripItem {
        public final Money amount;
        /**
         * Doubles as the RecyclerView view type: 1 selects Business, 2 selects Personal, and any
         * other value makes onCreateViewHolder throw.
         */
        public final int type;
        public final int distance;
        public final String from;
        public final String fromTime;
        public final int mapImage;
        public final String to;
        public final String toTime;

        public TripItem(int type, int distance, Money amount) {
            this.type = type;
            this.distance = distance;
            this.amount = amount;
            this.from = "Grant Rd, Los Altos";
            this.fromTime = "13:06";
            this.to = "Miramonte Ave, ...";
            this.toTime = "13:16";
            this.mapImage = 2131231179;
        }

        @Override
        public final boolean equals(Object obj) {
            // Value equality over all eight fields, using the null-tolerant Intrinsics.areEqual
            // for the object fields; two items built from the same type, distance and an equal
            // amount compare equal.
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TripItem)) {
                return false;
            }
            TripItem tripItem = (TripItem) obj;
            if (this.type != tripItem.type) {
                return false;
            }
            if (this.distance != tripItem.distance) {
                return false;
            }
            if (!Intrinsics.areEqual(this.amount, tripItem.amount)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.from, tripItem.from)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.fromTime, tripItem.fromTime)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.to, tripItem.to)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.toTime, tripItem.toTime)) {
                return false;
            }
            return this.mapImage == tripItem.mapImage;
        }

        @Override
        public final int hashCode() {
            // Folds with multiplier 31 in the order type, distance, amount, from, fromTime, to,
            // toTime, mapImage; for example, type 1 and distance 5 start the fold at 5 + 1*31 =
            // 36. It requires a non-null amount and non-null strings, since their hashCode is
            // called directly.
            return Integer.hashCode(this.mapImage) + ((((((Integer.hashCode(this.distance) + (Integer.hashCode(this.type) * 31)) * 31 + this.amount.hashCode()) * 31 + this.from.hashCode()) * 31 + this.fromTime.hashCode()) * 31 + this.to.hashCode()) * 31 + this.toTime.hashCode()) * 31;
        }

        @Override
        public final String toString() {
            // Prints under the label AdapterItem with all eight fields in declaration order of the
            // fold.
            return "AdapterItem(type=" + this.type + ", distance=" + this.distance + ", amount=" + this.amount + ", from=" + this.from + ", fromTime=" + this.fromTime + ", to=" + this.to + ", toTime=" + this.toTime + ", mapImage=" + this.mapImage + ')';
        }
    }

    /**
     * Inner row holder that keeps a reference to its adapter; its view fields stay null until
     * onBindViewHolder looks them up.
     */
    public final class TripViewHolder extends RecyclerView.ViewHolder {
        public static final int $stable = 0;
        public TextView amountView;
        public TextView distanceView;
        public TextView endAddressView;
        public TextView endTimeView;
        public ImageView mapView;
        public TextView startAddressView;
        public TextView startTimeView;
        /**
         * Fixed at creation from the view type: 1 gives Business and 2 gives Personal.
         */
        public final Classification classification;

        public TripViewHolder(View view, Classification classification) {
            super(view);
            Intrinsics.checkNotNullParameter(classification, "classification");
            this.classification = classification;
        }
    }

    public IntroPageOneAdapter(FormatDistance formatDistance, PriceFormatter priceFormatter) {
        this.listener = formatDistance;
        this.imageLoader = priceFormatter;
        this.items = new ArrayList<>();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        // The view type is the item's own type field, so the holder that onCreateViewHolder picks
        // follows each item's type.
        return ((TripItem) this.items.get(position)).type;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only TripViewHolder rows are bound; any other holder is left as it is.
        if (holder instanceof TripViewHolder) {
            TripItem tripItem = (TripItem) this.items.get(position);
            TripViewHolder tripViewHolder = (TripViewHolder) holder;
            TripItem tripItem2 = (TripItem) this.items.get(position);
            Intrinsics.checkNotNullParameter(tripItem2, "trip");
            View view = tripViewHolder.itemView;
            // The views are looked up and stored on the holder on every bind, including when a
            // holder is reused. Each Kotlin null check throws NullPointerException with its text
            // if the inflated layout lacks that id.
            View findViewById = view.findViewById(2131362680);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.tvDistance)");
            tripViewHolder.distanceView = (TextView) findViewById;
            View findViewById2 = view.findViewById(2131362662);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.tvAmount)");
            tripViewHolder.amountView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(2131362254);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.itemMapView)");
            tripViewHolder.mapView = (ImageView) findViewById3;
            View findViewById4 = view.findViewById(2131362728);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.tvStartAddress)");
            tripViewHolder.startAddressView = (TextView) findViewById4;
            View findViewById5 = view.findViewById(2131362687);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.tvEndAddress)");
            tripViewHolder.endAddressView = (TextView) findViewById5;
            View findViewById6 = view.findViewById(2131362729);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById(R.id.tvStartTime)");
            tripViewHolder.startTimeView = (TextView) findViewById6;
            View findViewById7 = view.findViewById(2131362689);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "itemView.findViewById(R.id.tvEndTime)");
            tripViewHolder.endTimeView = (TextView) findViewById7;
            ImageView imageView = tripViewHolder.mapView;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mapView");
                throw null;
            }
            // The map image is set synchronously from the item's mapImage.
            imageView.setImageResource(tripItem2.mapImage);
            // Starts BindTripCoroutine with the adapter, the item and the holder on a newly
            // created MainScope with default start. Its body is therefore dispatched to the main
            // thread rather than run inline here.
            BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BindTripCoroutine(this, tripItem2, tripViewHolder, null));
            TextView textView = tripViewHolder.amountView;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("amountView");
                throw null;
            }
            // The amount text is produced by imageLoader.format from the item's Money value.
            textView.setText(this.imageLoader.format(tripItem2.amount));
            TextView textView2 = tripViewHolder.startAddressView;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("startAddressView");
                throw null;
            }
            textView2.setText(tripItem2.from);
            TextView textView3 = tripViewHolder.startTimeView;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("startTimeView");
                throw null;
            }
            textView3.setText(tripItem2.fromTime);
            TextView textView4 = tripViewHolder.endAddressView;
            if (textView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("endAddressView");
                throw null;
            }
            textView4.setText(tripItem2.to);
            TextView textView5 = tripViewHolder.endTimeView;
            if (textView5 != null) {
                textView5.setText(tripItem2.toTime);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("endTimeView");
                throw null;
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        TripViewHolder tripViewHolder;
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // An item of type 1 gets a Business holder and type 2 a Personal one; both inflate the
        // same layout, so the holders differ only in classification. Type 3 throws
        // RuntimeException with the message "viewType 3 is not implemented".
        if (viewType == 1) {
            return new TripViewHolder(ViewUtils.inflate(viewGroup, 2131558524), Classification.Business);
        }
        if (viewType != 2) {
            throw new RuntimeException("viewType " + viewType + " is not implemented");
        }
        tripViewHolder = new TripViewHolder(ViewUtils.inflate(viewGroup, 2131558524), Classification.Personal);
        return tripViewHolder;
    }
}
