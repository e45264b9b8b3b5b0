package com.evsafen.voip.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BRExtTest {

	@Test
	public void stampedIntentPassesAndOthersDoNot() {
		Intent intent = new Intent(BRExt.dialName);
		assertFalse(BRExt.isAttested(intent));
		BRExt.putAttest(intent);
		assertTrue(BRExt.isAttested(intent));

		Intent forged = new Intent(BRExt.dialName);
		forged.putExtra("attest", intent.getIntExtra("attest", 0) + 1);
		assertFalse(BRExt.isAttested(forged));
		assertFalse(BRExt.isAttested(null));
	}

	@Test
	public void explicitTargetIsKept() {
		Intent intent = new Intent(BRExt.dialName).setPackage("other.app");
		BRExt.putAttest(intent);
		assertEquals("other.app", intent.getPackage());
	}
}
