package unnamed;

/**
 * Letters to the phone key that carries them; other characters stay as they are.
 */
public class CharConverter {
	private static final String KEYS = "22233344455566677778889999";

	public static String convert(char ch) {
		char upper = Character.toUpperCase(ch);
		return upper >= 'A' && upper <= 'Z' ? String.valueOf(KEYS.charAt(upper - 'A')) : String.valueOf(ch);
	}
}
