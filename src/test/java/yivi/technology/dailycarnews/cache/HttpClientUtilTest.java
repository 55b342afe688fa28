/*
 * Calls HttpClientUtil against the test server, with requests built on the application context.
 * Results come back as a two-string array: a status code, then a body or message. When offline the
 * code is -1 together with a network message. The stream test encodes text as GBK and decodes it
 * both plain and gzip-compressed.
 */
package yivi.technology.dailycarnews.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yivi.technology.dailycarnews.TestDevice;
import yivi.technology.dailycarnews.model.NetRequest;

/** The app's HTTP calls: GBK forms and replies, error statuses, gzip bodies, no network. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientUtilTest {

	@Before
	public void setUp() {
		TestDevice.online();
	}

	/**
	 * Builds a request with only the context, the relative url and the params set; params may be
	 * null.
	 */
	private static NetRequest request(String url, HashMap params) {
		NetRequest req = new NetRequest();
		req.setContext(RuntimeEnvironment.getApplication());
		req.setUrl(url);
		req.setParams(params);
		return req;
	}

	@Test
	public void gbkFormAndReplyThroughTheServer() {
		HashMap params = new HashMap();
		params.put("ssyc", "宝马");
		// The search value is sent as GBK and the reply is decoded from GBK, so a wrong charset on
		// either side breaks the contains check.
		String[] found = HttpClientUtil.postRequest(request("sjpp/mrcw/ssyc.php", params));
		assertEquals("200", found[0]);
		assertTrue(found[1], found[1].contains("宝马新款上市"));
		assertTrue(found[1], found[1].contains("\"aid\":\"401\""));
		// An unknown path returns the server's 404 and message as an array rather than throwing.
		assertArrayEquals(new String[] { "404", "接口不存在" },
				HttpClientUtil.getRequest(request("sjpp/none.php", new HashMap())));
	}

	@Test
	public void noNetwork() {
		TestDevice.offline();
		assertArrayEquals(new String[] { "-1", "网络错误" },
				HttpClientUtil.postRequest(request("sjpp/login.php", new HashMap())));
		// Offline, the GET with null params throws a RuntimeException instead of returning an
		// error pair.
		assertThrows(RuntimeException.class, () -> HttpClientUtil.getRequest(request("picDetail.txt", null)));
	}

	@Test
	public void gzipAndPlainBodiesDecodeAsGbk() throws Exception {
		StringBuilder text = new StringBuilder("a");
		// The text is 1 + 700 × 2 = 1401 characters, which is 2801 bytes in GBK: one byte for the
		// ASCII a and two for each Chinese character.
		for (int i = 0; i < 700; i++) {
			text.append("宝马");
		}
		byte[] gbk = text.toString().getBytes("GBK");
		assertEquals(text.toString(), HttpClientUtil.readStream(new ByteArrayInputStream(gbk), "GBK"));
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(zipped);
		gzip.write(gbk);
		// close writes the gzip trailer, so the bytes must be taken only after it.
		gzip.close();
		assertEquals(text.toString(),
				HttpClientUtil.readGzipStream(new ByteArrayInputStream(zipped.toByteArray()), "GBK"));
	}
}
