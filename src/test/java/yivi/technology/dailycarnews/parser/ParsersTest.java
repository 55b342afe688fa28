/*
 * Feeds hand-built JSON replies to the parsers of this package and checks what they return. item()
 * and home() build a reply with a focus array and an info array, each ending in the END record, so
 * every list check also proves that the trailing record is skipped. The helper ids() reduces any
 * parsed list to one string per item, letting lists of different model types be compared alike.
 * Three tests cover dropping the closing record, the branches chosen by an item's type, and which
 * missing keys are tolerated and which throw JSONException. The JSON uses single quotes, which
 * org.json accepts.
 */
package yivi.technology.dailycarnews.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import yivi.technology.dailycarnews.model.ArticleBrief;
import yivi.technology.dailycarnews.model.ArticleDetail;
import yivi.technology.dailycarnews.model.ArticleSummary;
import yivi.technology.dailycarnews.model.CommentResult;
import yivi.technology.dailycarnews.model.FocusItem;

/** The parsers of the server's replies: trailing records, per-type branches, missing keys. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {
	/** The server's closing record of a list, which the parsers skip: it has none of the keys. */
	private static final String END = "{'page':'1','total':'2'}";
	/**
	 * Three pictures followed by an entry holding only a count and no thumb key.
	 */
	private static final String THUMBS = "'thumbs':[{'thumb':'a'},{'thumb':'b'},{'thumb':'c'},{'count':'3'}]";

	/**
	 * An info item with every key the parsers read; the aid makes subject, url, thumb and mname
	 * differ per item, and type picks the parser's branch.
	 */
	private static String item(String aid, String type) {
		return "{'subject':'s" + aid + "','aid':'" + aid + "','url':'u" + aid + "','abstract':'ab','istg':'0',"
				+ "'isyc':'1','createdate':'150','class1':'c','type':'" + type + "','thumb':'t" + aid + "',"
				+ "'thumbb':'big','duration':'03:00','mname':'m" + aid + "','content':'x'," + THUMBS + "}";
	}

	private static String home(String... items) {
		// One focus item with aid 9, then the info items, each array closed by END.
		return "{'focus':[{'subject':'f','thumb':'fi','url':'fu','aid':'9'}," + END + "],'info':["
				+ String.join(",", items) + "," + END + "]}";
	}

	/**
	 * Picks one field per model type: a detail's content, or its source when content is null, a
	 * summary's link, otherwise a brief's title. The expected lists show what that field holds for
	 * each parser: the aid for some, the url or the mname for others.
	 */
	private static List ids(List items) {
		List ids = new ArrayList();
		for (Object o : items) {
			ids.add(o instanceof ArticleDetail ? ((ArticleDetail) o).getContent() != null
					? ((ArticleDetail) o).getContent() : ((ArticleDetail) o).getSource()
					: o instanceof ArticleSummary ? ((ArticleSummary) o).getLink() : ((ArticleBrief) o).getTitle());
		}
		return ids;
	}

	@Test
	public void listsLeaveOutTheirClosingRecord() throws JSONException {
		String home = home(item("1", "1"), item("2", "1"));
		// All three home parsers give the same single focus item, END dropped.
		HashMap[] homes = { new HomeParser().parseHome(home), new SimpleHomeParser().parseHome(home),
				new HomeWithThumbsParser().parseHome(home) };
		List expected = Arrays.asList("1", "2");
		for (HashMap map : homes) {
			assertEquals(1, ((List) map.get("focus")).size());
			assertEquals("9", ((FocusItem) ((List) map.get("focus")).get(0)).getId());
		}
		assertEquals(expected, ids((List) homes[0].get("list")));
		assertEquals(expected, ids((List) homes[1].get("list")));
		// The thumbs variant of the home parser fills its items so that ids() yields the url.
		assertEquals(Arrays.asList("u1", "u2"), ids((List) homes[2].get("list")));
		assertEquals(expected, ids(new NewsListParser().parseNewsList(home)));
		assertEquals(expected, ids(new SimpleNewsParser().parseSimpleNews(home)));
		assertEquals(Arrays.asList("u1", "u2"), ids(new NewsListWithThumbsParser().parseNewsList(home)));
		assertEquals(Arrays.asList("u1", "u2"), ids(new VideoListParser().parseVideoList(home)));
		// Comments are identified by mname.
		assertEquals(Arrays.asList("m1", "m2"), ids(new CommentListParser().parseCommentList(home)));
		// the photo set has no closing record: every picture is read
		CommentResult set = new PhotoSetParser().parsePhotoSet(
				"{'title':'T','pics':[{'pic':'p1','alt':'a1'},{'pic':'p2','alt':'a2'}]}");
		// Two pictures in, two out.
		assertEquals(2, set.getComments().size());
	}

	@Test
	public void typeBranches() throws JSONException {
		String data = home(item("1", "1"), item("2", "2"), item("3", "3"));
		// HomeParser: type 1 keeps thumb as date and no picture; type 2 takes the first thumb as
		// date and the three thumbs as comments, dropping the count entry; type 3 keeps thumb and
		// the big picture.
		List home = (List) new HomeParser().parseHome(data).get("list");
		ArticleDetail one = (ArticleDetail) home.get(0), two = (ArticleDetail) home.get(1),
				three = (ArticleDetail) home.get(2);
		assertEquals(Arrays.asList("t1", null), Arrays.asList(one.getDate(), one.getPicture()));
		assertEquals("a", two.getDate());
		assertEquals(Arrays.asList("a", "b", "c"), two.getComments());
		assertEquals(Arrays.asList("t3", "big"), Arrays.asList(three.getDate(), three.getPicture()));

		List news = new NewsListParser().parseNewsList(data);
		// NewsListParser keeps all four thumbs entries, the count entry becoming "" through
		// optString.
		assertEquals(Arrays.asList("a", "b", "c", ""), ((ArticleDetail) news.get(1)).getComments());
		// For type 3 it sets no date, only the big picture.
		assertEquals(Arrays.asList(null, "big"),
				Arrays.asList(((ArticleDetail) news.get(2)).getDate(), ((ArticleDetail) news.get(2)).getPicture()));

		List thumbs = (List) new HomeWithThumbsParser().parseHome(data).get("list");
		assertEquals(Arrays.asList("a", "b", "c"), ((ArticleDetail) thumbs.get(1)).getComments());
		// The thumbs variant keeps the item's own thumb as date for type 2 and gives type 3 no
		// comments.
		assertEquals("t2", ((ArticleDetail) thumbs.get(1)).getDate());
		assertNull(((ArticleDetail) thumbs.get(2)).getComments());
		ArticleSummary video = (ArticleSummary) new VideoListParser().parseVideoList(data).get(0);
		// A video's title is its thumb, its date is the duration, and isyc is passed on as it is.
		assertEquals(Arrays.asList("t1", "03:00", "1"), Arrays.asList(video.getTitle(), video.getDate(), video.getIsyc()));
	}

	@Test
	public void missingKeys() throws JSONException {
		// a type-2 item without usable thumbs is still listed, without pictures
		String noThumbs = item("2", "2").replace(THUMBS, "'thumbs':[{'thumb':'a'}]");
		ArticleDetail bare = (ArticleDetail) ((List) new HomeParser().parseHome(home(noThumbs)).get("list")).get(0);
		// A single thumb entry is not enough: date and comments both stay null.
		assertEquals(Arrays.asList(null, null), Arrays.asList(bare.getDate(), bare.getComments()));
		String absent = item("2", "2").replace(THUMBS, "'x':1");
		// With no thumbs key at all, the item gets no comments and no error.
		assertNull(((ArticleDetail) new NewsListParser().parseNewsList(home(absent)).get(0)).getComments());
		// optString on a missing key returns "".
		assertEquals("", NewsListParser.optString("thumb", new JSONObject("{}")));
		// any other missing key stops the parse
		assertThrows(JSONException.class, () -> new NewsListParser().parseNewsList(home(item("1", "1").replace("'url'", "'x'"))));
		// Register without a mid throws.
		assertThrows(JSONException.class, () -> new RegisterParser().parseRegister("{'isreg':'1','mname':'n','password':'p'}"));
		assertThrows(JSONException.class, () -> new CommuStatusParser().parseCommuStatus("{}"));
		// The register result is ordered isreg, mname, mid, password, whatever the key order in
		// the reply.
		assertEquals(Arrays.asList("1", "n", "7", "p"),
				new RegisterParser().parseRegister("{'password':'p','mid':'7','mname':'n','isreg':'1'}"));
		// The user info result follows a fixed key order of its own, not the order in the reply.
		assertEquals(Arrays.asList("n", "b", "q", "s", "p", "e", "t", "d"), new UserInfoParser().parseUserInfo(
				"{'diqu':'d','phone':'t','education':'e','profession':'p','sex':'s','qq':'q','birthday':'b','mname':'n'}"));
	}

}
