/*
 * Turns CSV text into a CsvTable made of rows of trimmed string cells, as a coroutine body. invoke
 * copies the text and separator into a fresh instance through create and runs invokeSuspend. That
 * method splits the text on newlines and scans each line one character at a time. It tracks
 * whether it is inside double quotes, so a separator inside quotes stays part of the cell.
 */
package app.imports;

import text.StringMatching;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import com.braterel.obvivan.data.entities.imports.csv.CsvCell;
import com.braterel.obvivan.data.entities.imports.csv.CsvRow;
import com.braterel.obvivan.data.entities.imports.csv.CsvTable;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import app.interop.IntProgression;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

@DebugMetadata(c = "com.braterel.obvivan.domain.usecases.imports.ParseStringAsCsv$invoke$2", f = "ParseStringAsCsv.kt", l = {}, m = "invokeSuspend")
public final class ParseCsvContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Full text to parse; create passes it unchanged to each new copy.
    public final String csvText;
    public final char separator;

    public ParseCsvContinuation(String str, char separator, Continuation<? super ParseCsvContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.csvText = str;
        this.separator = separator;
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ParseCsvContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }


    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ParseCsvContinuation(this.csvText, this.separator, (Continuation) continuation);
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Lines are split before quotes are tracked, so a quoted cell cannot span lines; an empty
        // line gives a row with no cells.
        Iterable iterable = (Iterable) StringsKt.split(this.csvText, new String[]{"\n"}, false, 0);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            ArrayList arrayList2 = new ArrayList();
            int i = 0;
            int position = 0;
            boolean inQuotes = false;
            int cellStart = 0;
            while (i < str.length()) {
                char charAt = str.charAt(i);
                int nextPosition = position + 1;
                char delimiter = this.separator;
                char current = (char) charAt;
                // a cell ends at an unquoted separator or at the last character of the line
                if (current == delimiter || position == str.length() - 1) {
                    // Inside quotes a separator is kept as text. The one exception is a closing
                    // quote that is the line's last character, which must still end the final
                    // cell.
                    if (!inQuotes || current == '\"') {
                        // A separator is left out of the cell, and a last character is kept in it.
                        // E.g. for a,"b,c",d with a comma separator the cells are a, b,c and d,
                        // because the comma inside the quotes arrives while inQuotes is true.
                        String substring = str.substring(cellStart, current == delimiter ? position : position + 1);
                        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                        // Outer quotes are removed only from a cell that both starts and ends with
                        // one; inner quotes stay.
                        if (StringMatching.startsWith(substring, "\"", false) && StringMatching.endsWith(substring, "\"")) {
                            substring = substring.substring(1, new IntProgression(1, substring.length() - 2, 1).last + 1);
                            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                        }
                        // Trimming runs after unquoting, so spaces just inside the quotes are
                        // dropped too.
                        arrayList2.add(new CsvCell(StringsKt.trim(substring).toString()));
                        // The next cell starts after the character that closed this one. A
                        // separator at the very end of a line closes the last cell, and no empty
                        // cell follows it.
                        cellStart = nextPosition;
                    }
                } else if (current == '\"') {
                    inQuotes = !inQuotes;
                }
                i++;
                position = nextPosition;
            }
            arrayList.add(new CsvRow(arrayList2));
        }
        return new CsvTable(arrayList);
    }
}
