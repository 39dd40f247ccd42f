/*
 * Opens AboutActivity with one page URL per tab, all served under StubServer. It checks that the
 * activity first loads the notice page with the notice tab selected. Then clicking the staff tab
 * must load the staff page into the same WebView and select that tab.
 */
package kr.co.sysavan.sspabout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import kr.co.sysavan.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Test
	public void opensOnTheNoticeAndEachTabLoadsItsPage() {
		String base = StubServer.baseUrl() + "/www.company.example";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)
				.putExtra("recommend_url", base + "/recommend")
				.putExtra("notice_url", base + "/notice")
				.putExtra("staff_url", base + "/staff")
				.putExtra("ssbooks_url", base + "/ssbooks");
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();

		WebView web = about.findViewById(ViewIds.about_web);
		// getLastLoadedUrl gives only the latest load, so each check must follow the click it
		// belongs to.
		assertEquals(base + "/notice", shadowOf(web).getLastLoadedUrl());
		assertTrue(about.findBottomLayoutView(ViewIds.about_btn_notice).isSelected());

		View staff = about.findBottomLayoutView(ViewIds.about_btn_staff);
		staff.performClick();
		assertEquals(base + "/staff", shadowOf(web).getLastLoadedUrl());
		assertTrue(staff.isSelected());
	}
}
