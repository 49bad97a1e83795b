/*
 * Rebuilds a GoogleSignInAccount from a Parcel written in the SafeParcel layout. After the object
 * header, fields arrive as tagged entries in any order until the header's end position. Each tag's
 * field number picks which local receives the value, and fields that never appear keep null or 0.
 * All twelve are then passed to the constructor in field-number order.
 */
package app.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class GoogleSignInAccountCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Returns the parcel position where this object's data ends; the loop below stops there.
        int readHeaderEnd = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        Uri uri = null;
        String str5 = null;
        String str6 = null;
        ArrayList typedList = null;
        String str7 = null;
        String str8 = null;
        long j = 0;
        while (parcel.dataPosition() < readHeaderEnd) {
            // The header int carries the field number and the size; the cast to char keeps its low
            // 16 bits, which is what the cases match.
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    str = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 3:
                    str2 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 4:
                    str3 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 5:
                    str4 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 6:
                    uri = (Uri) SafeParcelReader.createParcelable(parcel, readInt, Uri.CREATOR);
                    break;
                case 7:
                    str5 = SafeParcelReader.createString(parcel, readInt);
                    break;
                // The char literals stand for field numbers 8 ('\b'), 9 ('\t'), 10 ('\n') and 12
                // ('\f').
                case '\b':
                    j = SafeParcelReader.readLong(parcel, readInt);
                    break;
                case '\t':
                    str6 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case '\n':
                    typedList = SafeParcelReader.createTypedList(parcel, readInt, Scope.CREATOR);
                    break;
                case 11:
                    str7 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case '\f':
                    str8 = SafeParcelReader.createString(parcel, readInt);
                    break;
                default:
                    // Unknown field numbers are skipped by their size, so a parcel with extra
                    // fields can still be read.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Throws if reading ended anywhere other than exactly at the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, readHeaderEnd);
        return new GoogleSignInAccount(i, str, str2, str3, str4, uri, str5, j, str6, typedList, str7, str8);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Typed array so the Parcelable framework can fill it with accounts.
        return new GoogleSignInAccount[i];
    }
}
