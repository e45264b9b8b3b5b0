/*
 * Reads rows of the citys table from the pn.data database into City objects, ordered by the piny
 * column. Provinces are the rows whose pid is "-1"; the cities under a place are the rows whose
 * pid equals the given parentId text.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class CityDao {
    /**
     * Builds one City per cursor row, parsing the mius text into isDirect, and closes the cursor
     * itself. A null or empty cursor gives an empty list.
     */
    private List readCities(Cursor cr)
    {
        List list = new ArrayList();

        if(cr != null)
        {
            if(cr.getCount() > 0 && cr.moveToFirst())
            {
                do {
                    City c = new City(this);

                    c.id = cr.getLong(cr.getColumnIndex("_id"));
                    c.parentId = cr.getLong(cr.getColumnIndex("pid"));
                    c.name = cr.getString(cr.getColumnIndex("name"));
                    c.isDirect = StringUtil.parseBoolean(cr.getString(cr.getColumnIndex("mius")));

                    list.add(c);
                }
                while (cr.moveToNext());
            }

            TrackerHolder.closeQuietly(cr);
        }

        return list;
    }

    public List loadProvinces()
    {
        PnDatabaseHelper db = PnDatabaseHelper.getInstance();
        Cursor cr = db.query(
                "citys",
                null,
                "pid=?",
                new String[]{"-1"},
                null,
                null,
                "piny  asc");

        return this.readCities(cr);
    }

    public List loadCities(String parentId)
    {
        PnDatabaseHelper db = PnDatabaseHelper.getInstance();
        Cursor cr = db.query(
                "citys",
                null,
                "pid=?",
                new String[]{parentId},
                null,
                null,
                "piny  asc");

        return this.readCities(cr);
    }
}
