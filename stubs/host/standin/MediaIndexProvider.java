// Stand-in for the device's media index (MediaStore), which Robolectric lacks.
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URLConnection;

/**
 * A stand-in for Android's media index (MediaStore), which Robolectric lacks. Registered with
 * Robolectric.setupContentProvider(MediaIndexProvider.class, "media"). Each query scans the files
 * under the external storage directory into a fresh in-memory SQLite table "files" and runs the
 * caller's projection, selection and sort order on it as they are. The database closes together
 * with the returned cursor. The cursor is notified on the queried uri, and a requery scans again,
 * so a list built with auto-requery follows the files when the scanner (below) reports a change.
 */
public class MediaIndexProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _display_name TEXT, title TEXT,"
                + " date_modified INTEGER, _data TEXT, _size INTEGER, mime_type TEXT)");
        index(db);
        Cursor cursor = db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return new CursorWrapper(cursor) {
            @Override
            public boolean requery() {
                index(db);
                return super.requery();
            }

            @Override
            public void close() {
                super.close();
                db.close();
            }
        };
    }

    /**
     * Fills the table "files" with the files under the external storage directory as they are now.
     */
    private static void index(SQLiteDatabase db) {
        SQLiteStatement insert = db.compileStatement("INSERT INTO files (_display_name, title,"
                + " date_modified, _data, _size, mime_type) VALUES (?, ?, ?, ?, ?, ?)");
        db.beginTransaction();
        try {
            db.delete("files", null, null);
            addFiles(Environment.getExternalStorageDirectory(), insert);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            insert.close();
        }
    }

    /**
     * Adds every regular file below dir, recursively.
     */
    private static void addFiles(File dir, SQLiteStatement insert) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File file : children) {
            if (file.isDirectory()) {
                addFiles(file, insert);
            } else if (file.isFile()) {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                String mime = URLConnection.guessContentTypeFromName(name);
                insert.clearBindings();
                insert.bindString(1, name);
                insert.bindString(2, dot < 0 ? name : name.substring(0, dot));
                insert.bindLong(3, file.lastModified() / 1000);
                insert.bindString(4, file.getAbsolutePath());
                insert.bindLong(5, file.length());
                if (mime == null) insert.bindNull(6); else insert.bindString(6, mime);
                insert.executeInsert();
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only media index");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only media index");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only media index");
    }

    /**
     * The media scanner's part, in place of Robolectric's, which only records the paths: a scan
     * tells the observers of the index that it changed. Registered in robolectric.properties.
     */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            context.getContentResolver().notifyChange(MediaStore.Files.getContentUri("external"), null);
        }
    }
}
