/*
 * Drives one player account through four steps: registering the device, setting an e-mail and
 * password, clearing the stored keys, and logging in twice, first with a wrong password and then
 * with the right one. The right log-in must restore the public key that registration produced. It
 * must also write the key pair and the lowercased realm into that realm's SharedPreferences file.
 */
package kr.co.sysavan.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account API against the stand-in's plain account answers (no sign-in services). */
@RunWith(RobolectricTestRunner.class)
public class PlayerApiTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Waits up to ten seconds for a callback to queue its answer. poll returns null on timeout, so
	 * a callback that never fires fails the test instead of blocking it.
	 */
	private static <T> T await(BlockingQueue<T> answers) throws InterruptedException {
		T answer = answers.poll(10, TimeUnit.SECONDS);
		assertNotNull("no answer", answer);
		return answer;
	}

	@Test
	public void loginStoresTheSessionFromTheServersAnswer() throws Exception {
		// Capacity one is enough because each step waits for its answer before the next call is
		// made.
		BlockingQueue<Boolean> answers = new ArrayBlockingQueue<Boolean>(1);

		PlayerApi.init(app);
		PlayerApi player = PlayerApi.getInstance("KidsTV");
		// a player for this device, given an e-mail and password
		player.registerDevice((success, isNewPlayer) -> answers.add(success && isNewPlayer));
		assertTrue(await(answers));
		// Kept so the check after the right log-in can show that the same player's key came back.
		String publicKey = player.getPublicKey();
		player.setInfo(null, "mom@example.com", "secret", null, (success, message) -> answers.add(success));
		assertTrue(await(answers));
		player.clearCredentials();
		assertNull(player.getPublicKey());

		player.login("mom@example.com", "wrong", success -> answers.add(success));
		assertFalse(await(answers));
		assertNull(player.getPublicKey());

		player.login("mom@example.com", "secret", success -> answers.add(success));
		assertTrue(await(answers));
		assertEquals(publicKey, player.getPublicKey());
		// The file name and the stored realm use the lowercased form of the name given to
		// getInstance, so KidsTV becomes kidstv.
		SharedPreferences stored = app.getSharedPreferences("SSApiPlayerPref_kidstv", 0);
		assertEquals(publicKey, stored.getString("SSAPI_PUBLIC_KEY", null));
		assertEquals(player.getPrivateKey(), stored.getString("SSAPI_PRIVATE_KEY", null));
		assertEquals("kidstv", stored.getString("SSAPI_REALM", null));
	}
}
