/*
 * Content provider that answers with one read-only PNG, share_ss.png, in the app's external files
 * directory. The URI's path is never consulted, so every URI for this provider opens the same
 * file. Queries, inserts, updates and deletes do nothing, returning null or 0, and getType reports
 * no MIME type.
 */
package net.beltatro.KiKNetViewPkg;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

import kotlin.jvm.internal.Intrinsics;

public final class ShareImageFileProvider extends ContentProvider {
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Each stub checks only that uri is non-null, throwing otherwise.
        Intrinsics.checkNotNullParameter(uri, "uri");
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(mode, "mode");
        // Returns null instead of a descriptor when the provider has no context yet or external
        // storage is unavailable, which makes getExternalFilesDir return null.
        Context context = getContext();
        if (context == null) {
            return null;
        }
        File filesDir = context.getExternalFilesDir(null);
        if (filesDir == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(filesDir.getAbsolutePath());
        // The path is the external files directory plus a fixed name, for example
        // dir/share_ss.png, whatever the URI.
        sb.append("/share_ss.png");
        File file = new File(sb.toString());
        // The requested mode is ignored, and a missing file throws FileNotFoundException.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return 0;
    }
}
