/*
 * Reads the public_number table as a two-level tree. Rows with p_id 0 become top-level ItemGroup
 * objects. A second query per group collects the rows whose p_id equals that group's _id into its
 * entries list. Any exception is logged and the list built so far is returned, so the caller may
 * get partial groups.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;

public class PublicNumberLoader {

    public static ArrayList loadPublicNumbers() {

        // 300 is only an initial capacity; the list grows as needed.
        ArrayList arrayList = new ArrayList(300);

        try {
            PnDatabaseHelper pnDatabaseHelper = PnDatabaseHelper
                    .getInstance();
            // If the database cannot be opened, an empty list is returned.
            if (!pnDatabaseHelper.ensureOpen())
                return arrayList;

            Cursor cursor = pnDatabaseHelper.query("public_number",
                    new String[] { "_id", "name" }, "p_id=0",
                    null, null, null, null);

            if (cursor != null) {

                if (cursor.moveToFirst()) {

                    do {

                        ItemGroup itemGroup = new ItemGroup();

                        itemGroup.id = cursor.getLong(0);

                        // Top-level groups get timestamp 0, while children reuse this field for
                        // their parent's id.
                        itemGroup.timestamp = 0;
                        itemGroup.name = cursor.getString(1);

                        arrayList.add(itemGroup);

                    } while (cursor.moveToNext());

                }

                TrackerHolder.closeQuietly(cursor);

            }

            for (Iterator iterator = arrayList.iterator(); iterator
                    .hasNext();) {

                ItemGroup itemGroup = (ItemGroup) iterator.next();
                Cursor cursor1 = pnDatabaseHelper.query(
                        "public_number", new String[] { "_id", "name",
                                "phone" }, "p_id=" + itemGroup.id,
                        null, null, null, null);

                if (cursor1 != null) {

                    if (cursor1.moveToFirst()) {

                        // entries is created only when a group has children; otherwise it stays as
                        // ItemGroup initializes it.
                        itemGroup.entries = new ArrayList(
                                cursor1.getCount());

                        do {

                            ItemGroup itemGroup1 = new ItemGroup();

                            itemGroup1.timestamp = itemGroup.id;
                            itemGroup1.id = cursor1.getLong(0);
                            itemGroup1.name = cursor1.getString(1);
                            // Dashes are removed from the phone number, so "010-1234" becomes
                            // "0101234".
                            itemGroup1.title = cursor1.getString(2)
                                    .replace("-", "");

                            itemGroup.entries.add(itemGroup1);

                        } while (cursor1.moveToNext());

                    }

                    TrackerHolder.closeQuietly(cursor1);

                }

            }

        } catch (Exception exception) {

            Logger2.logException(exception);

        }

        return arrayList;

    }
}
