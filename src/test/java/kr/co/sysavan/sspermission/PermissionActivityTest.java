/*
 * Runs PermissionActivity's camera request, with the camera as the only dangerous permission the
 * package manager knows. Each test shows the notice dialog, confirms it, and answers the request
 * by calling onRequestPermissionsResult directly. The rationale flag tells a plain refusal from a
 * permanent one. A plain refusal leads to a new request, and a grant ends the flow with the
 * manager inactive. A permanent refusal shows a dialog whose buttons open the app's settings page
 * or finish the activity.
 */
package kr.co.sysavan.sspermission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** PermissionActivity with the app's manifest, of whose runtime permissions the camera is not granted. */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

	private static final String[] CAMERA = {Manifest.permission.CAMERA};

	private Application app;
	private PermissionActivity activity;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// PermissionManager.getInstance gives one shared object, so it is set active before each
		// test. The tests check that a grant turns it off and a permanent refusal leaves it on.
		PermissionManager.getInstance().setActive(true);
		// Robolectric's package manager doesn't know the platform's permissions: the camera, as the
		// platform declares it (the other dangerous ones of the manifest stay unknown, so not asked)
		PermissionInfo camera = new PermissionInfo();
		camera.name = Manifest.permission.CAMERA;
		camera.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
		shadowOf(app.getPackageManager()).addPermissionInfo(camera);
		// The activity is built only after the camera's PermissionInfo is registered, so it sees
		// the camera as dangerous.
		activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
	}

	/** Starts the flow with its notice dialog and presses the dialog's button; returns the dialog. */
	private Dialog startAndConfirm() {
		activity.checkPermissions();
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		button((ViewGroup) notice.getWindow().getDecorView()).performClick();
		return notice;
	}

	/**
	 * A depth-first search for the first Button in the view tree, returning null if there is none.
	 * A subtree that holds a button is searched twice: once to test it and once to return the
	 * result.
	 */
	private static Button button(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof Button) {
				return (Button) child;
			}
			if (child instanceof ViewGroup && button((ViewGroup) child) != null) {
				return button((ViewGroup) child);
			}
		}
		return null;
	}

	@Test
	public void asksAgainAfterADenialUntilGranted() {
		Dialog notice = startAndConfirm();
		ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
		assertArrayEquals(CAMERA, asked.requestedPermissions);

		// refused once: the system now offers a rationale, and the activity asks again
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
		// The rationale flag is set before the result is delivered, because the activity reads it
		// after a denial to decide whether to ask again.
		activity.onRequestPermissionsResult(asked.requestCode, CAMERA, new int[] {PackageManager.PERMISSION_DENIED});
		ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
		// A new request object shows that the activity asked again.
		assertNotSame(asked, again);
		assertArrayEquals(CAMERA, again.requestedPermissions);

		// The permission is granted in the shadow before the result is delivered, so the
		// permission state and the result array agree.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		activity.onRequestPermissionsResult(again.requestCode, CAMERA, new int[] {PackageManager.PERMISSION_GRANTED});
		// A grant closes the notice dialog, turns the manager off and leaves the activity running.
		assertFalse(notice.isShowing());
		assertFalse(PermissionManager.getInstance().isActive());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void refusedForGoodOffersTheSettingsOrFinishes() {
		startAndConfirm();
		ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();

		// "don't ask again": no rationale after the refusal, so the activity asks no more
		activity.onRequestPermissionsResult(asked.requestCode, CAMERA, new int[] {PackageManager.PERMISSION_DENIED});
		// The same request object means that no new request was made.
		assertSame(asked, shadowOf(activity).getLastRequestedPermission());
		AlertDialog denied = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(denied.isShowing());

		denied.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs what the click posted before the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

		// The negative button finishes the activity and, unlike a grant, leaves the manager
		// active.
		denied.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertTrue(PermissionManager.getInstance().isActive());
	}
}
