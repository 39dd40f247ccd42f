/*
 * Stores one key/value with SSInterProcessDataProvider.putValue and reads it back through
 * getValueOrDefault. It then reads it again through the ContentResolver at the provider's
 * authority, as another app would. One key's URI gives a row of key and value, a key never stored
 * gives an empty cursor, and the table URI lists all rows, the stored one among them.
 */
package kr.co.sysavan.sspatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The key/values this app shares with its sibling apps, read as a sibling reads them. */
@RunWith(RobolectricTestRunner.class)
public class SSInterProcessDataProviderTest {

	@Test
	public void storedValueComesBackThroughTheContentResolver() {
		Context app = RuntimeEnvironment.getApplication();
		SSInterProcessDataProvider.putValue(app, "sspush_history_log", "msg-1");
		assertEquals("msg-1", SSInterProcessDataProvider.getValueOrDefault(app, "sspush_history_log", null));

		// the manifest's provider, <package>.ssipdp
		ContentResolver resolver = app.getContentResolver();
		// A key appended after the table path selects that key's row; the bare table path lists
		// every row.
		String base = "content://" + app.getPackageName() + ".ssipdp/ss_keyvalue_v1";
		try (Cursor c = resolver.query(Uri.parse(base + "/sspush_history_log"), null, null, null, null)) {
			assertNotNull(c);
			assertTrue(c.moveToFirst());
			assertEquals("sspush_history_log", c.getString(0));
			assertEquals("msg-1", c.getString(1));
		}
		try (Cursor c = resolver.query(Uri.parse(base + "/never_stored"), null, null, null, null)) {
			assertFalse(c.moveToFirst());
		}
		// The listing may hold other rows as well, so the loop only looks for this key with this
		// value.
		boolean listed = false;
		try (Cursor c = resolver.query(Uri.parse(base), null, null, null, null)) {
			while (c.moveToNext()) {
				listed |= "sspush_history_log".equals(c.getString(0)) && "msg-1".equals(c.getString(1));
			}
		}
		assertTrue(listed);
	}
}
