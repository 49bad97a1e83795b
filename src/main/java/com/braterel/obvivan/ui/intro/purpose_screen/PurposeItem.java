/*
 * Parcelable purpose-list entries of four kinds, each exposing a long id: a NoPurpose singleton,
 * an "other" checkbox, free "other" text, and a preset option with a text int, checked flag and
 * option string. Every kind writes its fields to a Parcel in a fixed order, and its CREATOR reads
 * them back in that same order; OtherCheckbox, OtherPurpose and PresetPurpose give value equality
 * and hashing over all their fields. A read order that differs from the write order would mix up
 * fields or shift every later read in a shared parcel.
 */
package com.braterel.obvivan.ui.intro.purpose_screen;

import android.os.Parcel;
import android.os.Parcelable;

public interface PurposeItem extends Parcelable {

    /**
     * NoPurpose always returns -1; the other three kinds return the id given to their constructor.
     */
    long getId();

    final class NoPurpose implements PurposeItem {
        public static final NoPurpose INSTANCE = new NoPurpose();

        public static final Parcelable.Creator<NoPurpose> CREATOR = new NoPurposeCreator();

        public NoPurpose() {
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final long getId() {
            // Fixed for every NoPurpose object, whatever instance is asked.
            return -1L;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "out");
            // A placeholder int is the whole payload; createFromParcel must consume it.
            parcel.writeInt(1);
        }

        public static final class NoPurposeCreator implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel parcel) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The value is discarded, but reading it keeps the parcel position in step with
                // the single int written.
                parcel.readInt();
                // Unparcelling always yields the shared INSTANCE rather than a new object.
                return NoPurpose.INSTANCE;
            }

            @Override
            public final Object[] newArray(int size) {
                return new NoPurpose[size];
            }
        }
    }

    final class OtherCheckbox implements PurposeItem {
        public static final Parcelable.Creator<OtherCheckbox> CREATOR = new OtherCheckboxCreator();
        public final long id;
        public final boolean checked;

        /**
         * The parameter order is checked then id, while the parcel stores id first; callers and
         * the creator must not mix them up.
         */
        public OtherCheckbox(boolean checked, long id) {
            this.id = id;
            this.checked = checked;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OtherCheckbox)) {
                return false;
            }
            OtherCheckbox other = (OtherCheckbox) obj;
            return this.id == other.id && this.checked == other.checked;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final long getId() {
            return this.id;
        }

        @Override
        public final int hashCode() {
            // Computed as id hash times 31 plus 1 or 0; for id 2 and checked true: 2*31 + 1 = 63.
            return (this.checked ? 1 : 0) + (Long.hashCode(this.id) * 31);
        }

        @Override
        public final String toString() {
            return "OtherCheckbox(id=" + this.id + ", checked=" + this.checked + ")";
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "out");
            parcel.writeLong(this.id);
            // The boolean goes out as 1 or 0 after the long id.
            parcel.writeInt(this.checked ? 1 : 0);
        }

        public static final class OtherCheckboxCreator implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel parcel) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
                long readLong = parcel.readLong();
                // Any nonzero int reads back as true.
                boolean checked = parcel.readInt() != 0;
                // Arguments are swapped relative to read order to match the constructor's
                // (checked, id) order.
                return new OtherCheckbox(checked, readLong);
            }

            @Override
            public final Object[] newArray(int size) {
                return new OtherCheckbox[size];
            }
        }
    }

    final class OtherPurpose implements PurposeItem {
        public static final Parcelable.Creator<OtherPurpose> CREATOR = new OtherPurposeCreator();
        public final long id;
        public final String inputText;

        public OtherPurpose(String inputText, long id) {
            this.id = id;
            // inputText may be null; equals, hashCode and parcelling all accept that.
            this.inputText = inputText;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OtherPurpose)) {
                return false;
            }
            OtherPurpose other = (OtherPurpose) obj;
            // areEqual is null-safe, so two items with the same id and null text are equal.
            return this.id == other.id && kotlin.jvm.internal.Intrinsics.areEqual(this.inputText, other.inputText);
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final long getId() {
            return this.id;
        }

        @Override
        public final int hashCode() {
            int idHash = Long.hashCode(this.id) * 31;
            String str = this.inputText;
            // Null text adds 0; for id 3 and null text: 3*31 + 0 = 93.
            return idHash + (str == null ? 0 : str.hashCode());
        }

        @Override
        public final String toString() {
            return "OtherPurpose(id=" + this.id + ", inputText=" + this.inputText + ")";
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "out");
            parcel.writeLong(this.id);
            // writeString handles null, and readString returns it as null on the other side.
            parcel.writeString(this.inputText);
        }

        public static final class OtherPurposeCreator implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel parcel) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The long is read into a local first, so it is consumed before the string,
                // matching the write order.
                long readLong = parcel.readLong();
                return new OtherPurpose(parcel.readString(), readLong);
            }

            @Override
            public final Object[] newArray(int size) {
                return new OtherPurpose[size];
            }
        }
    }

    final class PresetPurpose implements PurposeItem {
        public static final Parcelable.Creator<PresetPurpose> CREATOR = new PresetPurposeCreator();
        public final long id;
        public final int text;
        public final boolean checked;
        public final String option;

        public PresetPurpose(long id, int text, boolean checked, String option) {
            // option must be non-null; this also makes the parcel path fail when readString yields
            // null.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(option, "option");
            this.id = id;
            this.text = text;
            this.checked = checked;
            this.option = option;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PresetPurpose)) {
                return false;
            }
            PresetPurpose other = (PresetPurpose) obj;
            // All four fields take part, so items that differ only in checked are unequal.
            return this.id == other.id && this.text == other.text && this.checked == other.checked && kotlin.jvm.internal.Intrinsics.areEqual(this.option, other.option);
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final long getId() {
            return this.id;
        }

        @Override
        public final int hashCode() {
            // Folds id, text, checked and option left to right, multiplying by 31 between steps:
            // for id 1, text 2 and checked false, ((1*31 + 2)*31 + 0)*31 = 31713, plus
            // option.hashCode().
            return this.option.hashCode() + (((this.checked ? 1 : 0) + ((Integer.hashCode(this.text) + (Long.hashCode(this.id) * 31)) * 31)) * 31);
        }

        @Override
        public final String toString() {
            return "PresetPurpose(id=" + this.id + ", text=" + this.text + ", checked=" + this.checked + ", option=" + this.option + ")";
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "out");
            parcel.writeLong(this.id);
            parcel.writeInt(this.text);
            parcel.writeInt(this.checked ? 1 : 0);
            // Order: id, text, checked as 1/0, then option; the creator reads in exactly this
            // order.
            parcel.writeString(this.option);
        }

        public static final class PresetPurposeCreator implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel parcel) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Java evaluates the arguments left to right, so the reads run long, int, int,
                // string, matching writeToParcel.
                return new PresetPurpose(parcel.readLong(), parcel.readInt(), parcel.readInt() != 0, parcel.readString());
            }

            @Override
            public final Object[] newArray(int size) {
                return new PresetPurpose[size];
            }
        }
    }
}
