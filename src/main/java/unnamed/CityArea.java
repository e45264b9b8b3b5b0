package unnamed;

/**
 * The province and city that CitySelect returns as its "area" extra.
 */
public class CityArea {
    public String firstName;
    public String secondName;
}
