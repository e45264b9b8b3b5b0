package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The preferences and the app database, through the app's own stores.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

	@Test
	public void statusCountIsReportedOncePerAccount() {
		CallConfig.serverAccount = "alice01";
		UserStatusPrefs.setStatusCount(2, 3);
		assertTrue(UserStatusPrefs.checkStatusChanged(2));
		assertFalse(UserStatusPrefs.checkStatusChanged(2));
		CallConfig.serverAccount = "bob02";
		assertFalse(UserStatusPrefs.checkStatusChanged(2));
		CallConfig.serverAccount = "alice01";
		UserStatusPrefs.setStatusCount(2, 0);
		assertFalse(UserStatusPrefs.checkStatusChanged(2));
		UserStatusPrefs.setStatusCount(2, 3);
		assertTrue(UserStatusPrefs.checkStatusChanged(2));
	}

	@Test
	public void accountRowIsCreatedThenRead() {
		CallConfig.serverAccount = "alice01";
		AppBootstrap.startCount = 4;
		assertTrue(ConfigDao.load("alice01"));
		AppBootstrap.startCount = 0;
		assertTrue(ConfigDao.load("alice01"));
		assertEquals(4, AppBootstrap.startCount);
		assertEquals(-1, ConfigDao.getLevel());
		assertTrue(ConfigDao.setCount("alice01", 1));
		assertEquals(0, ConfigDao.getLevel());
		assertFalse(ConfigDao.setCount("nobody", 1));
	}
}
