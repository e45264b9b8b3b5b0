package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

	@Test
	public void readsFallBackToDefaults() {
		JSONObject json = JsonUtil.parse("{\"url\":\"u\",\"height\":\"7\",\"comminfo\":{\"status\":1}}");
		assertEquals("u", JsonUtil.getString(json, "url"));
		assertEquals("", JsonUtil.getString(json, "tags"));
		assertNull(JsonUtil.getString(json, "tags", null));
		assertEquals(7, JsonUtil.getInt(json, "height", 50));
		assertEquals(50, JsonUtil.getInt(null, "height", 50));
		assertEquals(1, JsonUtil.getInt(JsonUtil.getObject(json, "comminfo"), "status", 0));
		assertNull(JsonUtil.getArray(json, "comminfo"));
		assertNull(JsonUtil.parse("<html>"));
	}

	@Test
	public void parseObjectTakesTextOrTheFileThatHoldsIt() throws Exception {
		File file = File.createTempFile("musiclist", null);
		assertTrue(FileUtil.writeString(file.getPath(), "{\"cmd\":0}"));
		assertEquals(0, JsonUtil.parseObject(file.getPath()).getInt("cmd"));
		assertEquals(1, JsonUtil.parseObject("{\"cmd\":1}").getInt("cmd"));
		assertNull(JsonUtil.parseObject(file.getPath() + ".missing"));
	}
}
