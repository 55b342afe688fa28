/*
 * Tests the screens reached from the self tab: profile, feedback and about. The profile tests log
 * a user into the local store and open BasicInfoActivity with the member id, name and password.
 * They check its eight rows, or its retry panel when offline or when the server refuses the
 * password. Feedback is checked at the server by reading its kept list through reflection. About
 * is closed by both of its controls, and again after a recreate.
 */
package yivi.technology.dailycarnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static yivi.technology.dailycarnews.SelfTab.tap;
import static yivi.technology.dailycarnews.SelfTab.text;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import newsserver.NewsServer;
import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.SelfTab;
import yivi.technology.dailycarnews.TestDevice;

/** Profile, feedback and about, each opened from the self tab. */
@RunWith(RobolectricTestRunner.class)
public class SelfScreensTest {

	@Before
	public void setUp() {
		TestDevice.online();
	}

	@Test
	public void profileShowsTheEightLabelledFields() throws Exception {
		// With a logged-in user stored, tapping the name opens the profile, where the login test
		// reaches LoginActivity.
		SelfTab.storeLoggedIn("profile-user", "pw10");
		MainActivity main = SelfTab.open();
		Intent intent = tap(main, R.id.name, BasicInfoActivity.class);
		BasicInfoActivity info = Robolectric.buildActivity(BasicInfoActivity.class, intent).setup().get();
		ListView list = (ListView) info.findViewById(R.id.list_basicinfo);
		TestDevice.idleUntil(() -> list.getAdapter() != null);
		// Eight rows, labelled 昵称 at 0 through 地区 at 7.
		assertEquals(8, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("昵称", ((TextView) first.findViewById(R.id.tv_label)).getText().toString());
		assertEquals("profile-user", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
		View last = list.getAdapter().getView(7, null, list);
		assertEquals("地区", ((TextView) last.findViewById(R.id.tv_label)).getText().toString());
	}

	@Test
	public void profileShowsTheRetryPanelOfflineOrRefusedAndRetriesOnATap() throws Exception {
		String mid = SelfTab.storeLoggedIn("retry-user", "pw");
		// Built by hand with the extras the profile reads, so the password can be changed below
		// for the refusal case.
		Intent intent = new Intent().putExtra("mid", mid).putExtra("mname", "retry-user").putExtra("pwd", "pw");
		TestDevice.offline();
		BasicInfoActivity info = Robolectric.buildActivity(BasicInfoActivity.class, intent).setup().get();
		View panel = info.findViewById(R.id.findbook_no_net);
		assertEquals(View.VISIBLE, panel.getVisibility());
		// Offline, the panel and the toast appear at once, with no idling.
		assertEquals("无法连接到网络，请稍后再试", ShadowToast.getTextOfLatestToast());

		TestDevice.online();
		panel.performClick();
		ListView list = (ListView) info.findViewById(R.id.list_basicinfo);
		TestDevice.idleUntil(() -> list.getAdapter() != null);
		// After the retry tap, the panel is hidden by the time the list has its adapter.
		assertEquals(View.GONE, panel.getVisibility());

		// the server knows no such member with this password
		intent.putExtra("pwd", "wrong");
		// The same extras with a wrong password: the reply is refused and the panel shows the
		// tap-to-reload tip.
		BasicInfoActivity refused = Robolectric.buildActivity(BasicInfoActivity.class, intent).setup().get();
		View refusedPanel = refused.findViewById(R.id.findbook_no_net);
		TestDevice.idleUntil(() -> refusedPanel.getVisibility() == View.VISIBLE);
		assertEquals("点击屏幕，重新加载", text(refused, R.id.tip));
	}

	@Test
	public void feedbackIsPostedAndTheScreenCloses() {
		MainActivity main = SelfTab.open();
		Intent intent = tap(main, R.id.rel_suggestion, FeedBackActivity.class);
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
		((EditText) feedback.findViewById(R.id.et_content)).setText("字太小");
		((EditText) feedback.findViewById(R.id.et_tel)).setText("5551011");
		feedback.findViewById(R.id.commit).performClick();
		TestDevice.idleUntil(feedback::isFinishing);
		assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
		// NewsServer.start() gives the running server; its private feedback field holds each post
		// as a map, and the last one is this post.
		List<Map> kept = ReflectionHelpers.getField(NewsServer.start(), "feedback");
		Map last = kept.get(kept.size() - 1);
		assertEquals("字太小", last.get("content"));
		assertEquals("5551011", last.get("twtel"));
	}

	@Test
	public void aboutClosesOnBackAndOnTheTitleRegion() {
		MainActivity main = SelfTab.open();
		// Each control is tried on a fresh screen opened by a new tap, since the first one
		// finishes its screen.
		for (int id : new int[] { R.id.img_back, R.id.clickable_region }) {
			Intent intent = tap(main, R.id.rel_about, AboutActivity.class);
			AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
			ArrayList<View> shown = new ArrayList<View>();
			about.getWindow().getDecorView().findViewsWithText(shown, about.getString(R.string.about_text),
					View.FIND_VIEWS_WITH_TEXT);
			// The about text must appear in exactly one view of the window.
			assertEquals(1, shown.size());
			about.findViewById(id).performClick();
			assertTrue(about.isFinishing());
		}
	}

	@Test
	public void aboutStillClosesAfterARotation() {
		// recreate() rebuilds the screen as a rotation does, so the back control must be wired
		// again on the new instance.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().recreate().get();
		about.findViewById(R.id.img_back).performClick();
		assertTrue(about.isFinishing());
	}
}
