/*
 * Checks NetworkUtil's fetch flow and its classification of network types. fetchData falls back to
 * GET when the POST fails. When both fail, it keeps the GET's error in the static errorCode and
 * errorMessage. fetchGetData clears Constant.TEST on success and on failure. Network types are set
 * through Robolectric's ConnectivityManager shadow, one active NetworkInfo at a time.
 */
package yivi.technology.dailycarnews.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import yivi.technology.dailycarnews.TestDevice;
import yivi.technology.dailycarnews.model.ArticleDetail;
import yivi.technology.dailycarnews.model.NetRequest;
import yivi.technology.dailycarnews.parser.CommentListParser;
import yivi.technology.dailycarnews.parser.SimpleNewsParser;

/** NetworkUtil's fetch rules (POST then GET, Constant.TEST) and its network-type rules. */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestDevice.online();
	}

	private NetRequest request(String url, HashMap params) {
		NetRequest req = new NetRequest();
		req.setContext(context);
		req.setUrl(url);
		req.setParams(params);
		// The handler parses the body: SimpleNewsParser for sjpp/mrcw paths, CommentListParser for
		// all others.
		req.setHandler(url.startsWith("sjpp/mrcw") ? new SimpleNewsParser() : new CommentListParser());
		return req;
	}

	@Test
	public void failedPostFallsBackToGet() {
		HashMap params = new HashMap();
		params.put("gdp", Integer.valueOf(2)); // not a string: the POST fails before it is sent
		// The page number is also in the url's query, so the GET fallback still asks for page 2:
		// ten items, the first with article id 211.
		List page = (List) NetworkUtil.fetchData(request("sjpp/mrcw/ycl.php?gdp=2", params));
		assertEquals(10, page.size());
		assertEquals("211", ((ArticleDetail) page.get(0)).getContent());
		// both failing: the GET's failure is kept
		assertNull(NetworkUtil.fetchData(request("sjpp/none.php", new HashMap())));
		// The result is null, so the error detail is read from the static fields.
		assertEquals("404", NetworkUtil.errorCode);
		assertEquals("接口不存在", NetworkUtil.errorMessage);
	}

	@Test
	public void fetchGetDataEmptiesTest() {
		Constant.TEST = "test";
		// An aid with no comments yields an empty list, not null.
		assertEquals(0, ((List) NetworkUtil.fetchGetData(request("sjpp/cominfo.php?aid=999", null))).size());
		assertEquals("", Constant.TEST);
		Constant.TEST = "other";
		// Failure returns null and still resets TEST to empty.
		assertNull(NetworkUtil.fetchGetData(request("sjpp/none.php", null)));
		assertEquals("", Constant.TEST);
	}

	private void connect(int type, String extraInfo) {
		// Makes a connected network of the given type the active one, with its extra info set as
		// given.
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED);
		shadowOf(info).setExtraInfo(extraInfo);
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(info);
	}

	@Test
	public void networkTypes() {
		// Right after setUp, the type is WIFI.
		assertEquals("WIFI", NetworkUtil.getNetworkType(context));
		connect(ConnectivityManager.TYPE_MOBILE, "cmwap");
		// On mobile, cmwap comes back as is, while the second extra-info value gives 3G; a
		// connected ethernet network also reports 3G.
		assertEquals("cmwap", NetworkUtil.getNetworkType(context));
		connect(ConnectivityManager.TYPE_MOBILE, "epc.tmobile.com");
		assertEquals("3G", NetworkUtil.getNetworkType(context));
		connect(ConnectivityManager.TYPE_ETHERNET, null);
		assertEquals("3G", NetworkUtil.getNetworkType(context));
		TestDevice.offline();
		// With no active network the result is netInvailable, and isNetworkAvailable is false.
		assertEquals("netInvailable", NetworkUtil.getNetworkType(context));
		assertFalse(NetworkUtil.isNetworkAvailable(context));
	}
}
