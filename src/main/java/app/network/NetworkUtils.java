/*
 * Static helpers with no shared state. One opens a GET connection and wraps it in an HttpResponse.
 * One searches a sequence of TreeNode values for an id. One reports whether an HTTP method name is
 * something other than GET or HEAD. One maps a nullable string to a Classification.
 */
package app.network;

import sequences.SequencesKt;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.braterel.obvivan.data.entities.Classification;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

import tree.TreeFilters;
import tree.TreeNode;

import http.HttpResponse;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkUtils {

    public static HttpResponse openConnection(String url) throws IOException {
        // The connection is already connected when it is handed to HttpResponse. An IOException
        // from building, opening or connecting goes to the caller.
        HttpURLConnection connection =
                (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
        connection.setRequestMethod("GET");
        connection.connect();
        return new HttpResponse(connection);
    }

    public static final boolean hasDescendant(TreeNode treeNode, int id) {
        Intrinsics.checkNotNullParameter(treeNode, "<this>");
        // reading the static field makes sure TreeNode is initialized
        int sharedValue = TreeNode.sharedValue;
        Iterator<TreeNode> it = SequencesKt.generateSequence(treeNode, TreeFilters.INSTANCE).iterator();
        // This is a linear search: it returns true at the first node whose id equals id, and false
        // once the iterator runs out. A sequence that never ends and never matches keeps this loop
        // running.
        while (true) {
            if (!it.hasNext()) {
                return false;
            }
            if (it.next().id == id) {
                return true;
            }
        }
    }

    public static final boolean requiresBody(String method) {
        Intrinsics.checkNotNullParameter(method, "method");
        // The match is case-sensitive, so "get" returns true, and so do "POST" and any other name.
        return (method.equals("GET") || method.equals("HEAD")) ? false : true;
    }

    public static Classification parseClassification(String v) {
        // Null passes through as null; any other string goes to Classification.valueOf unchanged.
        if (v != null) {
            return Classification.valueOf(v);
        }
        return null;
    }
}
