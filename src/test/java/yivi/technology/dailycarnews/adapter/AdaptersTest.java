/*
 * Checks the list adapters' row views by calling getView directly with no parent, so no activity
 * is needed. Rows are built the way the parsers fill them: the two flags are carried in summary
 * and url, and the picture address is carried in date. Each adapter's prefix line is compared
 * against those flags. The picture tests delete cached files first so that loads really run in the
 * background, then reuse a row while a load is still pending. They check that a late picture does
 * not replace what the reused row shows. The comment-time test pins the default time zone to UTC
 * and restores it afterwards.
 */
package yivi.technology.dailycarnews.adapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.TestDevice;
import yivi.technology.dailycarnews.cache.ImageCache;
import yivi.technology.dailycarnews.model.ArticleBrief;
import yivi.technology.dailycarnews.model.ArticleDetail;
import yivi.technology.dailycarnews.model.ArticleSummary;

/** The rows' source lines (原创 and 推广 prefixes) and pictures, the video rows' 原创 tag and the comments' time. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
	/**
	 * Application context from Robolectric; the adapters inflate their rows with it.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestDevice.online();
	}

	/** A row as the parsers fill it: label is class1, summary isyc, url istg. */
	private static ArticleDetail row(String type, String label, String isyc, String istg) {
		// Every row gets the same title, picture and three picture addresses in comments, so rows
		// differ only in the four arguments.
		ArticleDetail item = new ArticleDetail();
		item.setCategory(type);
		item.setLabel(label);
		item.setSummary(isyc);
		item.setUrl(istg);
		item.setId("title");
		item.setDate("http://www.newsapp.example/img/1.png");
		item.setPicture("http://www.newsapp.example/img/1.png");
		item.setComments(new ArrayList(Arrays.asList("http://www.newsapp.example/img/1.png",
				"http://www.newsapp.example/img/2.png", "http://www.newsapp.example/img/3.png")));
		return item;
	}

	private static String text(BaseAdapter adapter, int position, int id) {
		// Inflates a fresh row, with no convertView and no parent, and reads the text of one child
		// view.
		return ((TextView) adapter.getView(position, null, null).findViewById(id)).getText().toString();
	}

	@Test
	public void sourceLinePrefixes() {
		RecommendAdapter recommend = new RecommendAdapter(context, new ArrayList(Arrays.asList(
				row("1", "新车", "1", "0"), row("2", "新车", "0", "1"), row("3", null, "1", "1"),
				row("1", null, "0", "0"))));
		// Each category writes to its own view: category 1 with isyc 1 and label 新车 gives 原创, a
		// tab, then the label; category 1 with both flags 0 and no label gives an empty line; a
		// null label leaves only the prefixes and their tabs.
		assertEquals("原创\t新车", text(recommend, 0, R.id.original_one));
		assertEquals("原创\t推广\t新车", text(recommend, 1, R.id.original_three));
		assertEquals("原创\t推广\t", text(recommend, 2, R.id.original_tg));
		assertEquals("", text(recommend, 3, R.id.original_one));

		// OriginalAdapter with both flags set shows both prefixes before the label; with neither
		// flag set it shows the label alone.
		OriginalAdapter original = new OriginalAdapter(context, new ArrayList(Arrays.asList(
				row("1", "新车", "1", "1"), row("1", "新车", "0", "0"))));
		assertEquals("原创\t推广\t新车", text(original, 0, R.id.original));
		assertEquals("新车", text(original, 1, R.id.original));

		SimpleOriginalAdapter simple = new SimpleOriginalAdapter(context,
				new ArrayList(Arrays.asList(row("1", "新车", "0", "1"))));
		assertEquals("原创\t新车", text(simple, 0, R.id.original));
	}

	/** A row of each list whose picture comes from the cache, and another whose picture loads late. */
	@Test
	public void aRecycledRowKeepsItsOwnPicture() throws InterruptedException {
		// VideoAdapter rows take their picture address from the title field.
		ArrayList videos = new ArrayList();
		for (String url : pictures("video")) {
			ArticleSummary video = new ArticleSummary();
			video.setTitle(url);
			videos.add(video);
		}
		// Each adapter gets its own list name, so one check's downloaded files never end another
		// check's wait.
		recycledRowKeepsItsPicture(new VideoAdapter(context, videos), R.id.img_car, "video");
		recycledRowKeepsItsPicture(new NewsAdapter(context, pictured("news")), R.id.img_single, "news");
		recycledRowKeepsItsPicture(new OriginalAdapter(context, pictured("original")), R.id.img_car, "original");
		recycledRowKeepsItsPicture(new RecommendAdapter(context, pictured("recommend")), R.id.img_car, "recommend");
		recycledRowKeepsItsPicture(new SimpleOriginalAdapter(context, pictured("simple")), R.id.img_car, "simple");
	}

	/** Item 0's and item 1's picture, of this list alone and neither cached yet. */
	private static String[] pictures(String list) {
		// Addresses are unique per list name. Any cached file named by the address's md5 under the
		// cache directory is deleted, so the first getView has to download.
		String[] urls = { "http://www.newsapp.example/img/" + list + "-0.png",
				"http://www.newsapp.example/img/" + list + "-1.png" };
		for (String url : urls) {
			new File(ImageCache.getCacheDir() + ImageCache.md5(url)).delete();
		}
		return urls;
	}

	private static ArrayList pictured(String list) {
		ArrayList items = new ArrayList();
		for (String url : pictures(list)) {
			ArticleDetail item = row("1", "新车", "0", "0");
			item.setDate(url);
			items.add(item);
		}
		return items;
	}

	private static void recycledRowKeepsItsPicture(BaseAdapter adapter, int imageId, String list)
			throws InterruptedException {
		ImageView cached = (ImageView) adapter.getView(0, null, null).findViewById(imageId);
		// Item 0's picture is downloaded and cached first; the wait ends once the view no longer
		// shows the img01 placeholder.
		TestDevice.idleUntil(() -> shadowOf(cached.getDrawable()).getCreatedFromResId() != R.drawable.img01);
		// the row asks for item 1's picture, then is recycled for item 0 before it arrives
		View row = adapter.getView(1, null, null);
		adapter.getView(0, row, null);
		ImageView image = (ImageView) row.findViewById(imageId);
		// Keeps what the reused row shows for item 0, before item 1's download arrives.
		Drawable shown = image.getDrawable();
		File late = new File(ImageCache.getCacheDir()
				+ ImageCache.md5("http://www.newsapp.example/img/" + list + "-1.png"));
		// The file existing only proves item 1's download finished; the sleep and the main-looper
		// drain let any pending callback be posted and run before the comparison.
		TestDevice.idleUntil(late::exists);
		Thread.sleep(200);
		shadowOf(getMainLooper()).idle();
		// assertSame requires the very same Drawable object to remain, not just an equal one.
		assertSame(shown, image.getDrawable());
	}

	@Test
	public void anOriginalRowWithNoPictureShowsThePlaceholder() {
		ArrayList items = pictured("bare");
		((ArticleDetail) items.get(1)).setDate("");
		OriginalAdapter adapter = new OriginalAdapter(context, items);
		View row = adapter.getView(0, null, null);
		ImageView image = (ImageView) row.findViewById(R.id.img_car);
		TestDevice.idleUntil(() -> shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.img01);
		adapter.getView(1, row, null);
		assertEquals(R.drawable.img01, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void videoRowsTagOriginals() {
		ArrayList videos = new ArrayList();
		// Two videos differ only in isyc: 1 makes the original_one tag VISIBLE and 0 makes it
		// GONE; the date field fills the time view.
		for (String isyc : new String[] { "1", "0" }) {
			ArticleSummary video = new ArticleSummary();
			video.setIsyc(isyc);
			video.setDate("03:00");
			video.setTitle("http://www.newsapp.example/img/1.png");
			videos.add(video);
		}
		VideoAdapter adapter = new VideoAdapter(context, videos);
		View first = adapter.getView(0, null, null);
		assertEquals("03:00", ((TextView) first.findViewById(R.id.time)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.original_one).getVisibility());
		assertEquals(View.GONE, adapter.getView(1, null, null).findViewById(R.id.original_one).getVisibility());
	}

	@Test
	public void commentTimeFromSeconds() {
		ArticleBrief comment = new ArticleBrief();
		// The author field carries epoch seconds as text, which the adapter formats as a date and
		// time in the default zone.
		comment.setAuthor("1500000000");
		TimeZone zone = TimeZone.getDefault();
		// UTC makes the expected text the same on any machine; the finally block restores the
		// previous zone because the default is process-wide.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			assertEquals("2017-07-14 02:40:00",
					text(new CommentAdapter(context, new ArrayList(Arrays.asList(comment))), 0, R.id.date));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
