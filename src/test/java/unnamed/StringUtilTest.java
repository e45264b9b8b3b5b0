package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

	@Test
	public void parsingFallsBackToTheDefault() {
		assertEquals(12, StringUtil.parseInt("12", 0));
		assertEquals(7, StringUtil.parseInt(null, 7));
		assertEquals(-1, StringUtil.toInt("x1", -1));
		assertEquals(9000000000L, StringUtil.parseLong("9000000000", 0L));
		assertEquals(0L, StringUtil.toLong(""));
		assertEquals(Integer.valueOf(0), StringUtil.toInteger("-"));
		assertTrue(StringUtil.parseBoolean("1"));
		assertTrue(StringUtil.parseBoolean("true"));
		assertFalse(StringUtil.parseBoolean("0"));
		assertFalse(StringUtil.parseBoolean(null));
	}

	@Test
	public void splitAndJoinKeepTheirEmptyCases() {
		assertNull(StringUtil.split("", "\\$"));
		assertEquals(2, StringUtil.split("app$12", "\\$").length);
		assertEquals(0, StringUtil.splitToList(null, ",").size());
		assertEquals("1,2", StringUtil.join(Arrays.asList(1L, 2L), ","));
		assertNull(StringUtil.join(null, ","));
		assertEquals(Arrays.asList("a", "b"), StringUtil.join(new String[] { "a", "b" }));
	}

	@Test
	public void amountsAndTitlesAreFormatted() {
		assertEquals("12.50", StringUtil.formatNumber("12.5", 0f, 2));
		assertEquals("0.00", StringUtil.formatDecimal("n/a", 0f, 2));
		assertEquals(Arrays.asList("10", "元"), StringUtil.splitOn("10@|@元", "@|@"));
	}

}
