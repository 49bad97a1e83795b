/*
 * Draws a swipe-to-delete backdrop for RecyclerView rows: as a row is swiped, it paints a colored
 * rectangle over the uncovered area at the right edge and an icon whose frame is picked from the
 * swipe distance, then hands drawing back to ItemTouchHelper. The frames and the background color
 * are loaded from resources and the theme once, in the constructor. The pastThreshold flag carries
 * state across draw calls, so a haptic event fires once each time an active swipe crosses 75dp in
 * either direction rather than on every frame. The class is abstract, leaving the
 * ItemTouchHelper.Callback methods it does not implement to subclasses.
 */
package ui.swipe;

import app.base.AppHelpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import feedback.HapticHelper;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.drawable.DrawableCompat;

public abstract class SwipeDeleteCallback extends ItemTouchHelper.Callback {

    // Whether the current swipe is past the haptic threshold.
    public boolean pastThreshold;

    public final Context context;

    /**
     * Receives one emitted event for each threshold crossing.
     */
    public final HapticHelper hapticHelper;

    // Icon frames shown as the swipe distance grows, one per 4dp.
    public final Drawable frame0;

    public final Drawable frame1;

    public final Drawable frame2;

    public final Drawable frame3;

    public final Drawable frame4;

    public final Drawable frame5;

    public final Drawable frame6;

    public final Drawable frame7;

    public final Drawable frame8;

    public final Drawable frame9;

    public final Drawable frame10;

    public final Drawable frame11;

    public final Drawable frame12;

    public final Drawable frame13;

    public final Drawable frame14;

    public final Drawable frame15;

    public final Drawable frame16;

    public final Drawable frame17;

    public final Drawable frame18;

    public final Drawable frame19;

    public final Drawable frame20;

    public final Drawable frame21;

    public final Drawable frame22;

    public final Drawable frame23;

    public final Drawable frame24;

    /**
     * Icon bounds use frame0's intrinsic size for every frame; if frame0 failed to load both sizes
     * are 0 and the icon rectangle is empty.
     */
    public final int iconWidth;

    public final int iconHeight;

    public final ColorDrawable background;

    /**
     * Resolved once from the theme's colorError attribute; a later theme change does not reach
     * this instance.
     */
    public final int backgroundColor;

    /**
     * CLEAR transfer mode erases the pixels it covers instead of painting a color.
     */
    public final Paint clearPaint;

    public SwipeDeleteCallback(Context context) {
        this.context = context;
        this.hapticHelper = new HapticHelper(context);
        // Frames load after context is assigned, because loadTintedDrawable reads this.context.
        this.frame0 = loadTintedDrawable(2131231049);
        this.frame1 = loadTintedDrawable(2131231060);
        this.frame2 = loadTintedDrawable(2131231067);
        this.frame3 = loadTintedDrawable(2131231068);
        this.frame4 = loadTintedDrawable(2131231069);
        this.frame5 = loadTintedDrawable(2131231070);
        this.frame6 = loadTintedDrawable(2131231071);
        this.frame7 = loadTintedDrawable(2131231072);
        this.frame8 = loadTintedDrawable(2131231073);
        this.frame9 = loadTintedDrawable(2131231050);
        this.frame10 = loadTintedDrawable(2131231051);
        this.frame11 = loadTintedDrawable(2131231052);
        this.frame12 = loadTintedDrawable(2131231053);
        this.frame13 = loadTintedDrawable(2131231054);
        this.frame14 = loadTintedDrawable(2131231055);
        this.frame15 = loadTintedDrawable(2131231056);
        this.frame16 = loadTintedDrawable(2131231057);
        this.frame17 = loadTintedDrawable(2131231058);
        this.frame18 = loadTintedDrawable(2131231059);
        this.frame19 = loadTintedDrawable(2131231061);
        this.frame20 = loadTintedDrawable(2131231062);
        this.frame21 = loadTintedDrawable(2131231063);
        this.frame22 = loadTintedDrawable(2131231064);
        this.frame23 = loadTintedDrawable(2131231065);
        this.frame24 = loadTintedDrawable(2131231066);
        Drawable drawable = this.frame0;
        this.iconWidth = drawable != null ? drawable.getIntrinsicWidth() : 0;
        Drawable drawable2 = this.frame0;
        this.iconHeight = drawable2 != null ? drawable2.getIntrinsicHeight() : 0;
        this.background = new ColorDrawable();
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, typedValue.resourceId receives the referenced color resource,
        // which getColor then reads.
        context.getTheme().resolveAttribute(com.braterel.obvivan.R.attr.colorError, typedValue, true);
        this.backgroundColor = ContextCompat.getColor(context, typedValue.resourceId);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.clearPaint = paint;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Returning false rejects every drag move, so this callback never reorders rows.
        return false;
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        View itemView = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "viewHolder.itemView");
        int height = itemView.getHeight();
        // At rest, with no offset and no finger down, the area beside the row is erased, the
        // threshold flag resets so the next swipe starts fresh, and neither backdrop nor icon is
        // drawn.
        if (dX == 0.0f && !isCurrentlyActive) {
            canvas.drawRect(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom(), this.clearPaint);
            this.pastThreshold = false;
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }
        ColorDrawable colorDrawable = this.background;
        colorDrawable.setColor(this.backgroundColor);
        // The backdrop spans from right + dX to the row's right edge, so it covers the area a
        // leftward swipe (negative dX) uncovers, |dX| pixels wide.
        colorDrawable.setBounds(itemView.getRight() + ((int) dX), itemView.getTop(), itemView.getRight(), itemView.getBottom());
        colorDrawable.draw(canvas);
        int iconHeight = this.iconHeight;
        // The icon is centred vertically and inset from the right edge by the same margin; for a
        // 72px row and a 24px icon the margin is 24, giving bounds right-48 to right-24 and top+24
        // to top+48.
        int margin = (height - iconHeight) / 2;
        int top = itemView.getTop() + margin;
        int left = itemView.getRight() - margin - this.iconWidth;
        int right = itemView.getRight() - margin;
        int bottom = iconHeight + top;
        Drawable drawable;
        // Thresholds are checked from the largest down, so the first match wins; |dX| of 130dp
        // passes 128 but not 132 and picks frame19, while anything at or below 56dp falls through
        // to frame0.
        if (Math.abs(dX) > AppHelpers.dpToPx(148)) {
            drawable = this.frame24;
        } else if (Math.abs(dX) > AppHelpers.dpToPx(144)) {
            drawable = this.frame23;
        } else if (Math.abs(dX) > AppHelpers.dpToPx(140)) {
            drawable = this.frame22;
        } else if (Math.abs(dX) > AppHelpers.dpToPx(136)) {
            drawable = this.frame21;
        } else if (Math.abs(dX) > AppHelpers.dpToPx(132)) {
            drawable = this.frame20;
        } else if (Math.abs(dX) > AppHelpers.dpToPx(128)) {
            drawable = this.frame19;
        } else if (Math.abs(dX) > AppHelpers.dpToPx(124)) {
            drawable = this.frame18;
        } else if (Math.abs(dX) > AppHelpers.dpToPx(120)) {
            drawable = this.frame17;
        } else if (Math.abs(dX) > AppHelpers.dpToPx(116)) {
            drawable = this.frame16;
        } else if (Math.abs(dX) > AppHelpers.dpToPx(112)) {
            drawable = this.frame15;
        } else if (Math.abs(dX) > AppHelpers.dpToPx(108)) {
            drawable = this.frame14;
        } else if (Math.abs(dX) > AppHelpers.dpToPx(104)) {
            drawable = this.frame13;
        } else if (Math.abs(dX) > AppHelpers.dpToPx(100)) {
            drawable = this.frame12;
        } else if (Math.abs(dX) > AppHelpers.dpToPx(96)) {
            drawable = this.frame11;
        } else if (Math.abs(dX) > AppHelpers.dpToPx(92)) {
            drawable = this.frame10;
        } else if (Math.abs(dX) > AppHelpers.dpToPx(88)) {
            drawable = this.frame9;
        } else if (Math.abs(dX) > AppHelpers.dpToPx(84)) {
            drawable = this.frame8;
        } else if (Math.abs(dX) > AppHelpers.dpToPx(80)) {
            drawable = this.frame7;
        } else if (Math.abs(dX) > AppHelpers.dpToPx(76)) {
            drawable = this.frame6;
        } else if (Math.abs(dX) > AppHelpers.dpToPx(72)) {
            drawable = this.frame5;
        } else if (Math.abs(dX) > AppHelpers.dpToPx(68)) {
            drawable = this.frame4;
        } else if (Math.abs(dX) > AppHelpers.dpToPx(64)) {
            drawable = this.frame3;
        } else if (Math.abs(dX) > AppHelpers.dpToPx(60)) {
            drawable = this.frame2;
        } else if (Math.abs(dX) > AppHelpers.dpToPx(56)) {
            drawable = this.frame1;
        } else {
            Math.abs(dX);
            AppHelpers.dpToPx(52);
            drawable = this.frame0;
        }
        // A frame whose resource failed to load is null and is skipped without drawing.
        if (drawable != null) {
            drawable.setBounds(left, top, right, bottom);
        }
        if (drawable != null) {
            drawable.draw(canvas);
        }
        // Haptics follow only the finger-driven part of the swipe; draw calls made after release
        // never toggle the flag.
        if (isCurrentlyActive) {
            // 75dp lies inside the 72–76dp band that shows frame5, so the haptic event fires while
            // that frame is visible.
            boolean beyondThreshold = Math.abs(dX) > AppHelpers.dpToPx(75);
            HapticHelper hapticHelper = this.hapticHelper;
            if (beyondThreshold) {
                if (!this.pastThreshold) {
                    this.pastThreshold = true;
                    hapticHelper.events.emit(Unit.INSTANCE);
                }
            } else if (this.pastThreshold) {
                this.pastThreshold = false;
                hapticHelper.events.emit(Unit.INSTANCE);
            }
        }
        // Called after the backdrop and icon, so the row is drawn over them and the superclass
        // applies its dX offset.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    // Loads a drawable and tints it with the theme color of attribute 2130968644.
    public final Drawable loadTintedDrawable(int resId) {
        Context context = this.context;
        // ContextCompat.getDrawable yields null when no drawable is found, and the tint is skipped
        // for it.
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            Intrinsics.checkNotNullParameter(context, "<this>");
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(com.braterel.obvivan.R.attr.colorOnError, typedValue, true);
            // The tint comes from the theme's colorOnError attribute, resolved again for each of
            // the 25 frames.
            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, typedValue.resourceId));
        } else {
            drawable = null;
        }
        return drawable;
    }
}
