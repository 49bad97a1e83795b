/*
 * Hosts several unrelated callbacks on one delegate object whose type depends on how it was set.
 * The int constructor sets a prefix string or an m9.j_2, another constructor sets an
 * AppConfigRepository, and the no-argument one sets null. delegate is also public and mutable, and
 * several methods cast it to types no constructor assigns. Each method casts delegate to the type
 * it needs, so a mismatched call throws ClassCastException.
 */
package app.dispatch;

import A9.p_2;

import G2.A_2;
import G2.Z_2;

import O2.F0_2;
import O2.P2_2;
import O2.V_2;
import O2.X_2;
import O2.g1_2;
import O2.q0_2;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.u_2;

import com.google.android.gms.internal.measurement.T5_2;
import com.google.android.gms.internal.measurement.a2_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocket;

import t2.m_2;

/**
 * Wraps a single delegate object behind several callback interfaces.
 */
public final class RemoteConfigDelegate implements m_2, P2_2, p.a_2, r9.h_2.a_2, R2.f_2 {
    public Object delegate;

    public RemoteConfigDelegate(Object obj) {
        this.delegate = obj;
    }

    @Override
    public final Object apply(Object obj) {
        androidx.fragment.app.k_2 fragment = (androidx.fragment.app.k_2) this.delegate;
        u_2 owner = fragment.E_3;
        // If the fragment's E_3 is an androidx.activity.result.g_2, its q() is returned. Otherwise
        // the value comes from b0().t.
        return owner instanceof androidx.activity.result.g_2 ? ((androidx.activity.result.g_2) owner).q() : fragment.b0().t;
    }

    @Override
    public boolean a(SSLSocket sslSocket) {
        // Matches by package prefix plus a dot. With the variant-12 prefix, a socket class in that
        // package or any subpackage matches, while a package that merely starts with the same
        // letters does not.
        return kotlin.text.StringsKt.startsWith(sslSocket.getClass().getName(), kotlin.jvm.internal.Intrinsics.stringPlus((String) this.delegate, "."), false);
    }

    @Override
    public r9.i_2 b(SSLSocket sslSocket) {
        Class<?> implClass;
        Class<?> socketClass = sslSocket.getClass();
        Class<?> superclass = socketClass;
        // Walks up the superclass chain to the first class whose simple name is OpenSSLSocketImpl.
        // Reaching the top without one throws AssertionError naming the socket class.
        while (true) {
            if (superclass.getSimpleName().equals("OpenSSLSocketImpl")) {
                implClass = superclass;
                break;
            }
            superclass = superclass.getSuperclass();
            if (superclass == null) {
                throw new AssertionError(kotlin.jvm.internal.Intrinsics.stringPlus("No OpenSSLSocketImpl superclass of socket of type ", socketClass));
            }
        }
        return new r9.e_2(implClass);
    }

    /** Reads the provider's rows into a map of column 0 to column 1. */
    public final Object readCursorMap() {
        a2_2 provider = (a2_2) this.delegate;
        ContentResolver contentResolver = provider.a;
        String[] projection = a2_2.i;
        Cursor cursor = contentResolver.query(provider.b, projection, null, null, null);
        // A null cursor yields an empty map, and there is nothing to close.
        Map emptyResult = cursor == null ? Collections.emptyMap() : null;
        if (emptyResult != null) {
            return emptyResult;
        }
        try {
            int count = cursor.getCount();
            if (count == 0) {
                return Collections.emptyMap();
            }
            // Up to 256 rows use an s.b_2 sized to the row count. Larger results use a HashMap
            // with load factor 1.0, so count entries fit without rehashing. A repeated key keeps
            // the value from the later row.
            Map result = count <= 256 ? new s.b_2(count) : new HashMap(count, 1.0f);
            while (cursor.moveToNext()) {
                result.put(cursor.getString(0), cursor.getString(1));
            }
            return result;
        } finally {
            // The cursor is closed on every path after the null check, including the zero-count
            // return and a read that throws.
            cursor.close();
        }
    }

    public final void logEvent(T5_2 level, String message, List args, boolean useAlternate, boolean useSecondary) {
        p_2 source = (q0_2) this.delegate;
        X_2 channel;
        // Ordinals 0 to 4 each pick a channel from source.k(). For ordinals 1 and 4, useAlternate
        // takes precedence over useSecondary. Any other ordinal falls back to w, like ordinal 2.
        switch (level.ordinal()) {
            case 0:
                channel = source.k().x;
                break;
            case 1: {
                V_2 logs = source.k();
                channel = useAlternate ? logs.r : useSecondary ? logs.q : logs.s;
                break;
            }
            case 2:
                channel = source.k().w;
                break;
            case 3:
                channel = source.k().y;
                break;
            case 4: {
                V_2 logs = source.k();
                channel = useAlternate ? logs.u : useSecondary ? logs.t : logs.v;
                break;
            }
            default:
                channel = source.k().w;
                break;
        }
        // The argument count picks the channel call. One, two or three arguments are passed on,
        // with the message last only for two. Zero or more than three log the message alone and
        // drop the arguments.
        int size = args.size();
        if (size == 1) {
            channel.c(message, args.get(0));
            return;
        }
        if (size == 2) {
            channel.a(args.get(0), args.get(1), message);
        } else if (size != 3) {
            channel.b(message);
        } else {
            channel.d(message, args.get(0), args.get(1), args.get(2));
        }
    }

    @Override
    public final void i(Object obj) {
        // The incoming value is ignored, and the continuation always resumes with true.
        Boolean result = Boolean.TRUE;
        ((kotlin.coroutines.Continuation) this.delegate).resumeWith(result);
    }

    @Override
    public final void r(String str, String str2, Bundle bundle) {
        g1_2 scionClient = (g1_2) this.delegate;
        // Only an empty or null name is handled; it is logged as an "_err" event of origin "auto"
        // stamped with the current time. Any other name throws IllegalStateException.
        if (TextUtils.isEmpty(str)) {
            ((F0_2) scionClient.l).y.getClass();
            scionClient.H("auto", "_err", bundle, true, true, System.currentTimeMillis());
        } else {
            ((F0_2) scionClient.l).getClass();
            throw new IllegalStateException("Unexpected call on client side");
        }
    }

    @Override
    public final void y(Object obj, Object obj2) {
        u2.b_2 client = (A_2) obj;
        R2.j_2 completionSource = (R2.j_2) obj2;
        client.getClass();
        PendingIntent pendingIntent = (PendingIntent) this.delegate;
        u2.m_2.j("PendingIntent must be specified.", pendingIntent);
        ((Z_2) client.w()).P(pendingIntent, new G2.p_2(completionSource), client.c.getPackageName());
    }

    /**
     * Variant 12 stores the package prefix that a() matches against. Every other value builds an
     * m9.j_2 from l9.d_2.i with minutes as its time unit.
     */
    public RemoteConfigDelegate(int variant) {
        switch (variant) {
            case 12:
                this.delegate = "com.google.android.gms.org.conscrypt";
                break;
            default:
                TimeUnit timeUnit = TimeUnit.MINUTES;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
                m9.j_2 connectionPool = new m9.j_2(l9.d_2.i, timeUnit);
                this.delegate = connectionPool;
                break;
        }
    }

    public RemoteConfigDelegate(data.AppConfigRepository remoteConfigRepository) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(remoteConfigRepository, "remoteConfigRepository");
        this.delegate = remoteConfigRepository;
    }

    /**
     * Leaves delegate null until it is assigned through the public field.
     */
    public RemoteConfigDelegate() {
    }
}
