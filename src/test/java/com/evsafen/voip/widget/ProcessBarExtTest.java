package com.evsafen.voip.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.IndexedValueListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProcessBarExtTest {

	@Test
	public void retryAfterFailureReachesTheCallbackWithIndexOne() {
		final List<Object> calls = new ArrayList<Object>();
		final ProcessBarExt bar = new ProcessBarExt(RuntimeEnvironment.getApplication());
		bar.setTryCallBack(new IndexedValueListener() {
			@Override
			public void onIndexedValue(int index, Object value) {
				assertEquals(1, index);
				calls.add(value);
			}
		});
		assertFalse(bar.isClickable());
		bar.setLoadState(false);
		assertTrue(bar.isClickable());
		bar.performClick();
		assertEquals(1, calls.size());
		assertSame(bar, calls.get(0));
	}
}
