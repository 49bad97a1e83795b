/*
 * Packs a list of OdometerValue objects into one string and unpacks it again. Each element is
 * serialized with Gson and the pieces are joined with ';'. The reverse splits on ';' and parses
 * each piece with Gson. Both directions log any exception through Timber and fall back: toJson to
 * null and fromJson to an empty list. A round trip holds only while no element's JSON contains
 * ';', since the split knows nothing of JSON quoting.
 */
package app.network;

import com.google.gson.Gson;

import kotlin.text.StringsKt;

import com.braterel.obvivan.data.entities.OdometerValue;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OdometerValueConverter {

    public static String toJson(List<OdometerValue> list) {
        String str = null;
        if (list != null) {
            try {
                // The separator is ';', with an empty prefix and postfix. The limit -1 means no
                // truncation, so "..." is never appended. For two values the result is
                // {json1};{json2}.
                String joined =
                        CollectionsKt.joinToString(
                                list,
                                ";",
                                "",
                                "",
                                -1,
                                "...",
                                (Function1) OdometerValueToJson.INSTANCE);
                str = joined;
            } catch (Exception e) {
                timber.log.Timber.Forest.e(e, "fromOdometerValue error");
            }
        }
        // The result is null for null input or a failed serialization; an empty list gives an
        // empty string.
        return str;
    }

    public static List<OdometerValue> fromJson(String str) {
        List<OdometerValue> odometerValueListOf;
        if (str != null) {
            try {
                // An empty string would split into one empty piece, so it is treated like null and
                // yields the empty list.
                if (str.length() != 0) {
                    // A limit of 0 places no cap on the number of pieces, so "a;b" gives ["a",
                    // "b"].
                    List<String> odometerValueListJson =
                            StringsKt.split(
                                    str, new String[]{";"}, false, 0);
                    ArrayList odometerValueList = new ArrayList(CollectionsKt.collectionSizeOrDefault(odometerValueListJson, 10));
                    for (String json : odometerValueListJson) {
                        // One piece that fails to parse aborts the whole loop, and the catch
                        // returns an empty list rather than a partial one.
                        odometerValueList.add(
                                new Gson().fromJson(json, OdometerValue.class));
                    }
                    return odometerValueList;
                }
            } catch (Exception e) {
                timber.log.Timber.Forest.e(e, "toOdometerValueList error");
            }
        }
        odometerValueListOf = EmptyList.INSTANCE;
        return odometerValueListOf;
    }

    /**
     * Singleton transform passed to joinToString. Arity 1 matches its one argument, and each call
     * builds its own Gson.
     */
    public static final class OdometerValueToJson extends Lambda<CharSequence> implements Function1<OdometerValue, CharSequence> {
        public static final OdometerValueToJson INSTANCE = new OdometerValueToJson(1);

        public OdometerValueToJson(int arity) {
            super(arity);
        }

        @Override
        public final CharSequence invoke(OdometerValue odometerValue) {
            Intrinsics.checkNotNullParameter(odometerValue, "it");
            String json = new Gson().toJson(odometerValue);
            Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(it)");
            return json;
        }
    }
}
