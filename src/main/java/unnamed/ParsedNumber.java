package unnamed;

/**
 * Where NumberParser places a number. status is "-1" when the number is not placed; the location
 * text is prefix (province or country), area (city) and suffix (carrier).
 */
public class ParsedNumber {
	public String status = "-1";
	public String prefix = "";
	public String area = "";
	public String suffix = "";
	public boolean isDefault = false;
}
