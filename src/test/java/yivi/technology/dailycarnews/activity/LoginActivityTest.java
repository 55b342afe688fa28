/*
 * Exercises the login and register screens against the test server and the local FavoriteDao
 * store. Accounts are created with SelfTab.registerOnServer, and forms are filled and sent through
 * submit(). Each reply branch is judged by the latest toast, whether the screen finishes, and what
 * the store then holds. The platform test clicks each third-party sign-in button in turn and looks
 * up the user stored under that platform's openid.
 */
package yivi.technology.dailycarnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yivi.technology.dailycarnews.SelfTab.tap;
import static yivi.technology.dailycarnews.SelfTab.text;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.SelfTab;
import yivi.technology.dailycarnews.TestDevice;
import yivi.technology.dailycarnews.cache.FavoriteDao;
import yivi.technology.dailycarnews.model.UserInfo;

/** Login and register, with the branches of their replies. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() {
		TestDevice.online();
	}

	@Test
	public void loginFromTheSelfTabStoresTheUserAndShowsTheName() throws Exception {
		// The returned value is the member id the server assigned; the stored user's id is
		// compared with it below.
		String mid = SelfTab.registerOnServer("login-user", "pw8");
		MainActivity main = SelfTab.open();
		Intent intent = tap(main, R.id.name, LoginActivity.class);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		submit(login, "login-user", "pw8");
		// The reply is handled asynchronously, and finishing is the sign that the success branch
		// has run.
		TestDevice.idleUntil(login::isFinishing);
		assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
		UserInfo user = new FavoriteDao(login).getLoggedInUser();
		assertEquals(mid, user.getId());
		assertEquals("pw8", user.getPassword());

		// Hands LoginActivity's result back to the main screen as if it had returned, so the self
		// tab shows the name without being reopened.
		shadowOf(main).receiveResult(intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		assertEquals("login-user", text(main, R.id.name));
	}

	@Test
	public void registeredUserIsStoredLoggedOutAndCanLogIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Intent intent = tap(login, R.id.regist, RegisterActivity.class);
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
		submit(register, "register-user", "pw9");
		TestDevice.idleUntil(register::isFinishing);
		assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
		FavoriteDao dao = new FavoriteDao(register);
		assertTrue(dao.isRecordExists("userinfo", "MNAME", "register-user"));
		// Registering stores the user row but leaves nobody logged in; only the login further down
		// sets the logged-in user.
		assertNull(dao.getLoggedInUser());

		// Reuses the login screen built before the register screen, so the new account is sent
		// from the same form.
		submit(login, "register-user", "pw9");
		TestDevice.idleUntil(login::isFinishing);
		assertEquals("register-user", new FavoriteDao(login).getLoggedInUser().getName());
	}

	@Test
	public void loginRefusesEmptyFieldsAWrongPasswordAndNoNetwork() throws Exception {
		SelfTab.registerOnServer("refused-user", "right");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// An empty password is refused before any request is made, so the toast is checked without
		// idling.
		submit(login, "refused-user", "");
		assertEquals("请填写完整的用户名和密码！", ShadowToast.getTextOfLatestToast());

		submit(login, "refused-user", "wrong");
		// A wrong password gets a failure reply: the screen stays open and no user is stored.
		TestDevice.idleUntil(() -> "登录失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertNull(new FavoriteDao(login).getLoggedInUser());

		// Offline, the refusal comes at once with the no-network toast, again without idling.
		TestDevice.offline();
		submit(login, "refused-user", "right");
		assertEquals("无法连接到网络，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void registerRefusesEmptyFieldsAndATakenName() throws Exception {
		SelfTab.registerOnServer("taken-user", "pw");
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		submit(register, "", "pw");
		assertEquals("请填写完整的用户名和密码！", ShadowToast.getTextOfLatestToast());

		submit(register, "taken-user", "other");
		// A name the server already has gets the failure toast and is not stored locally.
		TestDevice.idleUntil(() -> "注册失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(register.isFinishing());
		assertFalse(new FavoriteDao(register).isRecordExists("userinfo", "MNAME", "taken-user"));
	}

	@Test
	public void eachPlatformButtonSignsInWithItsOwnOpenid() {
		int[] buttons = { R.id.loginbyqq, R.id.loginbywechat, R.id.loginbysinaweibo };
		String[] platforms = { QQ.NAME, Wechat.NAME, SinaWeibo.NAME };
		for (int i = 0; i < buttons.length; i++) {
			// A fresh login screen is built for each platform, because a success finishes the
			// screen.
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			login.findViewById(buttons[i]).performClick();
			TestDevice.idleUntil(login::isFinishing);
			assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
			// the server names a user made from an openid after it
			String openid = ShareSDK.getPlatform(platforms[i]).getDb().getUserId();
			assertTrue(platforms[i], new FavoriteDao(login).isRecordExists("userinfo", "MNAME", openid));
		}
	}

	/**
	 * Fills the username and password fields, then clicks commit; the login and register screens
	 * both carry these three ids.
	 */
	private static void submit(Activity screen, String name, String password) {
		((EditText) screen.findViewById(R.id.username)).setText(name);
		((EditText) screen.findViewById(R.id.password)).setText(password);
		screen.findViewById(R.id.commit).performClick();
	}
}
