package unnamed;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * Spells Chinese text in pinyin through pinyin4j; other characters are kept as they are.
 */
public class SpellingConverter {
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	public SpellingConverter() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public String getSpelling(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String[] spellings = null;
			try {
				spellings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (Exception e) {
			}
			if (spellings != null && spellings.length > 0) {
				builder.append(spellings[0]);
			} else {
				builder.append(c);
			}
		}
		return builder.toString();
	}
}
