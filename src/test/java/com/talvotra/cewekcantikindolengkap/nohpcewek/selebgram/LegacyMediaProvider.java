/*
 * Host-side stand-in, not part of the app: the device's media provider as this app (target SDK
 * 28, legacy storage) sees it, which takes the _data column. Robolectric's own fake media
 * provider refuses _data, as Android does for apps under scoped storage.
 */
package com.talvotra.cewekcantikindolengkap.nohpcewek.selebgram;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

public class LegacyMediaProvider extends ContentProvider {

    /** The _data of each row; a row's id is its place in the list plus one. */
    final List<String> paths = new ArrayList<>();

    static LegacyMediaProvider install() {
        LegacyMediaProvider provider = new LegacyMediaProvider();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider);
        return provider;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Answers the one query the app makes: the rows whose _data is the given path. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
        int id = paths.indexOf(selectionArgs[0]) + 1;
        if (id > 0) {
            cursor.addRow(new Object[]{id});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
