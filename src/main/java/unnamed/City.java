/*
 * Holds one citys row with its owning CityDao; id and parentId stay -1 until filled, and toString
 * shows the name.
 */
package unnamed;

public class City {
    public long id;
    public long parentId;
    public String name;
    public boolean isDirect;

    final CityDao cityDao;

    public City(CityDao dao)
    {
        this.cityDao = dao;

        id = -1;
        parentId = -1;
        isDirect = false;
    }

    @Override
    public String toString() {
        return name;
    }
}
