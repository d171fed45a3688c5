/*
 * Checks under Robolectric that DataAssistant creates both of its tables, each of which takes a
 * row with only its name column set, and that onUpgrade from version 1 to 2 leaves both tables
 * present and empty.
 */
package misara.from_photo_picture_emojiremover;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataAssistantTest {
    @Test
    public void makesBothTablesAndAnUpgradeEmptiesThem() {
        SQLiteDatabase db = new DataAssistant(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues image = new ContentValues();
        image.put(DataAssistant.KEY_NAME, "abc");
        db.insert(DataAssistant.DB_TABLE, null, image);
        ContentValues imageOne = new ContentValues();
        imageOne.put(DataAssistant.KEY_NAME_ONE, "abc");
        db.insert(DataAssistant.DB_TABLE_ONE, null, imageOne);
        assertEquals(1, DatabaseUtils.queryNumEntries(db, DataAssistant.DB_TABLE));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, DataAssistant.DB_TABLE_ONE));

        // The upgrade runs on a second helper but against the first helper's open database;
        // counting rows of a missing table raises an SQLite error, so the zero counts also require
        // both tables to exist again afterwards.
        new DataAssistant(RuntimeEnvironment.getApplication()).onUpgrade(db, 1, 2);
        assertEquals(0, DatabaseUtils.queryNumEntries(db, DataAssistant.DB_TABLE));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, DataAssistant.DB_TABLE_ONE));
    }
}
