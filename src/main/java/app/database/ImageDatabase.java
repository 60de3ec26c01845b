/*
 * Stores drawing progress and favourite flags in the SQLite file svgdata.sql through a nested
 * SQLiteOpenHelper. Most public methods open the shared static database, run one query or write,
 * and close it again through this instance's helper. Rows in tbl_svgdata are matched by app id and
 * image id and read back by column index in position order, while addFavorite adds a tbl_fav row
 * only for a path not yet present. getPreviewBitmap also writes shared state in AppConstants and
 * MainActivity1.previewImage.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.util.AppConstants;

import com.alreren.coloringbooksticker.freeapp.Activity.MainActivity1;

import java.util.ArrayList;

public class ImageDatabase{
    /**
     * Static, so every instance shares this one reference, and each openDatabase call overwrites
     * it with the handle from its own helper.
     */
    public static SQLiteDatabase database;
    public OpenHelper helper = null;
    public Context context = null;

    /**
     * Sets the shared handle to a writable database from this instance's helper, creating or
     * upgrading the file on first use, and returns the context field rather than the database.
     */
    public Context openDatabase() {
        database = null;
        database = helper.getWritableDatabase();
        return context;
    }

    public ImageDatabase(Context context) {
        this.context = context;
        this.helper = new OpenHelper(this.context);
    }

    /**
     * Loads the saved paint state of the first position and returns its preview bitmap.
     */
    public Bitmap getPreviewBitmap(String appId, String imageID) {
        Bitmap bitmap = null;
        try {
            openDatabase();

            // Only the row with position 1 is read; columns are taken by index, so the result
            // depends on the table's column order.
            Cursor cursor = database.rawQuery("select * FROM tbl_svgdata WHERE app_id = ? AND image_id = ? AND position = 1", new String[]{appId, imageID});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Column 4 goes into the shared AppConstants.scrollX as a side effect of fetching
                // the preview.
                AppConstants.scrollX = cursor.getInt(4);
                byte[] bImage = cursor.getBlob(5);
                byte[] tattooBlob = cursor.getBlob(6);
                // A stored tattoo image replaces AppConstants.tattooBitmap; a null column leaves
                // the previous value in place.
                if (tattooBlob != null) {
                    AppConstants.tattooBitmap = BitmapFactory.decodeByteArray(tattooBlob, 0, tattooBlob.length);
                }
                if (AppConstants.tattooBitmap != null && MainActivity1.previewImage != null) {
                    MainActivity1.previewImage.setImageBitmap(AppConstants.tattooBitmap);
                }
                // Blobs of 1250 bytes or fewer are treated as empty, so the method returns null
                // for them just as for a missing row.
                if (bImage != null && bImage.length > 1250)
                    bitmap = BitmapFactory.decodeByteArray(bImage, 0, bImage.length);
            } else {
                // With no matching row the shared tattoo bitmap is cleared only when previewImage
                // is set; otherwise it keeps its earlier value.
                if (MainActivity1.previewImage != null) {
                    AppConstants.tattooBitmap = null;
                    MainActivity1.previewImage.setImageBitmap(null);
                }
            }
            cursor.close();
            closeDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            closeDatabase();
        }
        return bitmap;
    }

    public Boolean hasFavorite(String path) {
        Boolean isFavorite = false;
        try {
            openDatabase();
            Cursor cursor = database.rawQuery("select * FROM tbl_fav WHERE fav_path = ?", new String[]{path});
            // Any row with this path counts, whatever its is_fav value; isFavorite checks the flag
            // itself.
            if (cursor.getCount() > 0) {
                isFavorite = true;
                closeDatabase();
            }
            cursor.close();
            closeDatabase();
        } catch (Throwable e) {
            closeDatabase();
        }
        return isFavorite;
    }

    /**
     * Closes only when the shared handle is open, and then closes this instance's helper, which
     * releases the database that helper opened.
     */
    public void closeDatabase() {
        if (database != null && database.isOpen()) {
            helper.close();
        }
    }

    public void saveDrawingState(int count, byte[] img_paint, byte[] img_paint_back, String path) {
        try {
            openDatabase();
            ContentValues contentValues = new ContentValues();

            contentValues.put("count", count);
            contentValues.put("img_paint", img_paint);
            contentValues.put("img_paint_back", img_paint_back);
            contentValues.put("prev_path", path);


        } catch (Throwable e) {

        }
        closeDatabase();
    }


    public void addFavorite(String path, Boolean isFavorite) {
        try {
            ContentValues contentValues = new ContentValues();
            // Inserts only for a path not yet stored; an existing row keeps its is_fav, which only
            // updateFavorite changes.
            if (!hasFavorite(path)) {
                contentValues.put("fav_path", path);
                // SQLite stores the Boolean as 1 or 0, which isFavorite compares against 1.
                contentValues.put("is_fav", isFavorite);
                openDatabase();
                database.insertWithOnConflict("tbl_fav", null, contentValues,
                        SQLiteDatabase.CONFLICT_IGNORE);
            }
            closeDatabase();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        closeDatabase();
    }

    /**
     * save Svg path.
     */
    public void saveSvgData(String appId, String imageID, String path, int position,
                            int count, String img_paint, String img_paint_back, String step_count, String previewPath, int is_fav) {
        try {
            openDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("app_id", appId);
            contentValues.put("image_id", imageID);
            contentValues.put("svg_path", path);
            contentValues.put("position", position);
            contentValues.put("count", count);
            contentValues.put("img_paint", img_paint);
            contentValues.put("img_paint_back", img_paint_back);
            contentValues.put("step_count", step_count);
            contentValues.put("prev_path", previewPath);
            contentValues.put("is_fav", is_fav);
            // CONFLICT_IGNORE skips a row that a table constraint would reject, leaving the stored
            // row unchanged instead of throwing.
            database.insertWithOnConflict("tbl_svgdata", null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
            closeDatabase();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * check Entry is exist or not into database
     */
    public boolean hasEntry(String tableName, String app_package_name, String state_name) {
        openDatabase();
        // The table name is concatenated into the SQL, so it must be a literal table name with
        // image_id and position columns; the two arguments are bound to those columns.
        Cursor c = database.rawQuery("SELECT * FROM " + tableName + "" +
                " WHERE    image_id=? AND position=?", new String[]{app_package_name, state_name});

        int i = c.getCount();
        c.close();
        if (i <= 0) {
            return false;
        }
        return true;
    }

    public Boolean isFavorite(String path) {
        try {
            openDatabase();
            Cursor cursor = database.rawQuery("select * FROM tbl_fav WHERE fav_path = ?", new String[]{path});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Column 1 must hold the flag: addFavorite(p, true) stores 1 so this returns true,
                // and after updateFavorite(p, false) it holds 0 and this returns false.
                int fav = cursor.getInt(1);
                if (fav == 1) {
                    closeDatabase();
                    cursor.close();
                    return true;
                }
            } else {
                closeDatabase();
                cursor.close();
                return false;
            }
            closeDatabase();
            cursor.close();
        } catch (Throwable e) {
            e.printStackTrace();
            closeDatabase();
        }
        return false;
    }


    public ArrayList<String> getSvgPaths(String appId, String imageID) {
        ArrayList<String> svgList = new ArrayList<String>();
        // Select All Query
        String selectQuery = "SELECT  * FROM tbl_svgdata WHERE app_id = ? AND image_id = ? ORDER BY position ASC";
        openDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{appId, imageID});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Column 2 of each row in position order; an unknown app or image id gives an
                // empty list.
                svgList.add(cursor.getString(2));
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        return svgList;
    }

    /**
     * Sets the drawn step count of every drawing stored under the app id back to 0, so its steps
     * start again.
     */
    public void setStepCount(String appId, boolean isSubscribed) {
        try {
            openDatabase();
            ContentValues values = new ContentValues();
            values.put("count", 0);
            // Unlike resetDrawing, only count changes and the paint columns are kept, across every
            // image id under the app id.
            database.update("tbl_svgdata", values, "app_id=?", new String[]{appId});
            closeDatabase();
        } catch (Throwable e) {
            e.printStackTrace();
            closeDatabase();
        }
    }

    public void updateFavorite(String path, Boolean isFav) {
        try {
            openDatabase();
            ContentValues values = new ContentValues();
            values.put("is_fav", isFav);
            String WHERE_CLAUSE = "fav_path=?";
            String[] WHERE_ARGS = {path};
            // A path with no tbl_fav row matches nothing, so no row is created; addFavorite must
            // run first.
            database.update("tbl_fav", values, WHERE_CLAUSE, WHERE_ARGS);
            closeDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            closeDatabase();
        }
    }

    public ArrayList<Integer> getStepCounts(String appId, String imageID) {
        ArrayList<Integer> svgList = new ArrayList<Integer>();
        // Select All Query
        String selectQuery = "SELECT  * FROM tbl_svgdata WHERE app_id = ? AND image_id = ? ORDER BY position ASC";
        openDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{appId, imageID});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Same query and order as getSvgPaths, so index i here is the step count of path i
                // there; column 7 is read as an int.
                svgList.add(cursor.getInt(7));
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        return svgList;
    }

    public int getSvgCount(String appId, String imageID) {
        ArrayList<String> svgList = new ArrayList<String>();
        // Select All Query
        String selectQuery = "SELECT  * FROM tbl_svgdata WHERE app_id = ? AND image_id = ? ORDER BY position ASC";
        openDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{appId, imageID});
        // The number of matching rows equals the number of paths getSvgPaths returns for the same
        // ids.
        int count = cursor.getCount();
        cursor.close();
        closeDatabase();
        return count;
    }


    public void resetDrawing(String appId, String imageID) {
        try {
            openDatabase();
            ContentValues values = new ContentValues();
            values.put("count", 0);
            // Limited to one app id and image id pair, and clears both paint columns as well as
            // the count.
            values.putNull("img_paint_back");
            values.putNull("img_paint");
            String WHERE_CLAUSE = "app_id=? and image_id=?";
            String[] WHERE_ARGS = {appId, imageID};
            database.update("tbl_svgdata", values, WHERE_CLAUSE, WHERE_ARGS);
            closeDatabase();
        } catch (Throwable e) {
            e.printStackTrace();
            closeDatabase();
        }
    }

    public static class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context) {
            // Database file svgdata.sql at schema version 4; raising the number makes
            // SQLiteOpenHelper call onUpgrade on the next open.
            super(context, "svgdata.sql", null, 4);
        }

        /**
         * onCreate does nothing, so a freshly created file gets no tables here; this class never
         * creates tbl_svgdata or tbl_fav.
         */
        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only tbl_offline is created, with IF NOT EXISTS so running it on an existing table
            // does nothing, and SQL errors are ignored.
            if (newVersion > oldVersion) {
                try {
                    db.execSQL("CREATE TABLE IF NOT EXISTS tbl_offline (data_json TEXT UNIQUE NULL);");
                    ContentValues contentValues = new ContentValues();
                } catch (SQLException e) {
                    //ignore error
                }
            }
        }
    }
}
