/*
 * Drives the photo-set screen and the single-picture screen under Robolectric. The photo-set test
 * waits for the page counter, then checks the pager's four pages and their captions, and how a
 * page swaps its progress view for the loaded picture. The picture tests reach ImageDetailActivity
 * by tapping a row of the fourth tab's feed. They check the URL its WebView loads, both online and
 * after a retry that starts offline.
 */
package yivi.technology.dailycarnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.TestDevice;
import yivi.technology.dailycarnews.view.ImageShowViewPager;
import yivi.technology.dailycarnews.view.TouchImageView;

/** The photo set and the picture page. */
@RunWith(RobolectricTestRunner.class)
public class ImageActivitiesTest {

	@Before
	public void setUp() {
		TestDevice.online();
	}

	@Test
	public void photoSetPagesWithCounterAndCaption() {
		ImageShowActivity a = Robolectric.buildActivity(ImageShowActivity.class).setup().get();
		// The counter is filled in only once the photo set has arrived, so waiting for "1/4" is
		// the point after which titles and the adapter can be read.
		TestDevice.idleUntil(() -> "1/4".equals(text(a, R.id.page_number)));
		assertEquals("红旗车展图赏", text(a, R.id.photo_title));
		assertEquals("正前方外观", text(a, R.id.photo_content));
		ViewPager pager = (ViewPager) a.findViewById(R.id.image_pager);
		assertEquals(4, pager.getAdapter().getCount());
		assertTrue(pager.findViewById(R.id.full_image) instanceof TouchImageView);
		// the page shown first gets its own picture once loaded, though the next page is built before
		View first = (View) ((ImageShowViewPager) pager).touchImageView.getParent();
		TestDevice.idleUntil(() -> first.findViewById(R.id.full_image).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, first.findViewById(R.id.progress).getVisibility());
		// The asserts right after setCurrentItem rely on the counter and caption being updated
		// within the call, with no idling.
		pager.setCurrentItem(2);
		assertEquals("3/4", text(a, R.id.page_number));
		assertEquals("车尾造型", text(a, R.id.photo_content));
	}

	@Test
	public void pictureRowOpensItsPage() {
		// Row 2 of the fourth tab's feed; its intent is checked first and then used to start the
		// screen.
		Intent intent = Screens.tapFeedRow(R.id.bar_four_layout, 2);
		assertEquals(ImageDetailActivity.class.getName(), intent.getComponent().getClassName());
		ImageDetailActivity a = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
		assertEquals("http://www.newsapp.example/page/401.html",
				shadowOf((WebView) a.findViewById(R.id.show)).getLastLoadedUrl());
	}

	@Test
	public void pictureOfflineShowsRetryThatLoadsOnceOnline() {
		Intent intent = Screens.tapFeedRow(R.id.bar_four_layout, 3);
		// Going offline after the intent is taken but before the screen is built means only the
		// screen's own page load meets the missing network.
		TestDevice.offline();
		ImageDetailActivity a = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
		View retry = a.findViewById(R.id.findbook_no_net);
		WebView web = (WebView) a.findViewById(R.id.show);
		assertEquals(View.VISIBLE, retry.getVisibility());
		assertEquals("无法连接到网络，请稍后再试", ShadowToast.getTextOfLatestToast());
		// No URL has been loaded yet; the load waits for the retry tap.
		assertNull(shadowOf(web).getLastLoadedUrl());
		TestDevice.online();
		retry.performClick();
		assertEquals("http://www.newsapp.example/page/402.html", shadowOf(web).getLastLoadedUrl());
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
