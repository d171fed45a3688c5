/*
 * Manages a SQLite database holding two tables, each pairing a text name column with a blob data
 * column. The framework calls onCreate on first open and onUpgrade when the version rises;
 * onUpgrade drops both tables and rebuilds them.
 */
package misara.from_photo_picture_emojiremover;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataAssistant extends SQLiteOpenHelper
{
    public static final String KEY_NAME = "image_name";
    public static final String KEY_IMAGE = "image_data";
    public static final String DATABASE_NAME = "database_name";
    private static final String CREATE_TABLE_IMAGE = "CREATE TABLE table_image("+ KEY_NAME + " TEXT,"+ KEY_IMAGE + " BLOB);";

    public static final int DATABASE_VERSION = 1;
    public static final String DB_TABLE = "table_image";
    public static final String DB_TABLE_ONE = "table_image_one";
    public static final String KEY_NAME_ONE = "image_name_one";
    public static final String KEY_IMAGE_ONE = "image_data_one";

    public DataAssistant(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(CREATE_TABLE_IMAGE);
        db.execSQL(CREATE_TABLE_IMAGE_ONE);
    }

    /**
     * Declared below onCreate yet ready before any call, because static constants are set when the
     * class loads.
     */
    private static final String CREATE_TABLE_IMAGE_ONE = "CREATE TABLE " + DB_TABLE_ONE+ "("
            + KEY_NAME_ONE + " TEXT,"
            + KEY_IMAGE_ONE + " BLOB);";

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Stored rows are lost on upgrade; IF EXISTS stops failure when a table is absent.
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_ONE);
        onCreate(db);
    }
}
