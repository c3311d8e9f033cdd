/*
 * Robolectric shadow that replaces DocumentsProvider's five-argument query with a call to the real
 * provider's Bundle-based query. The selection, its arguments and the sort order are packed under
 * the standard ContentResolver query-argument keys, with no cancellation signal, so the call
 * reaches the provider's own dispatch by document URI.
 */
package start;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Host part: a phone's content resolver asks a documents provider in the Android O form (query
 * arguments in a Bundle), while Robolectric's asks in the older form, which DocumentsProvider
 * refuses. This hands the older form on as the newer one. Named in robolectric.properties.
 */
@Implements(DocumentsProvider.class)
public class DocumentsProviderShadow {

    /**
     * Robolectric injects the instance being shadowed here, so the forwarded call runs the real
     * class's code and not this shadow again.
     */
    @RealObject
    private DocumentsProvider provider;

    @Implementation
    protected Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Bundle queryArgs = new Bundle();
        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
        queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder);
        // Null values go into the Bundle as they are; an unsorted query with no selection still
        // arrives with the three keys present.
        return provider.query(uri, projection, queryArgs, null);
    }
}
