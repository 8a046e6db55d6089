/*
 * Tests that LoadingdataActivity, started with no network, goes straight on to MainActivity.
 */
package com.solralio.airforarseanmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class LaunchTest extends AppTest {

	@Test
	public void offlineLaunchOpensTheMainMapAtOnce() {
		offline();
		LoadingdataActivity loading = start(LoadingdataActivity.class);
		assertEquals(MainActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
	}
}
