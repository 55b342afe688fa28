package yivi.technology.dailycarnews.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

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
import yivi.technology.dailycarnews.model.ArticleBrief;
import yivi.technology.dailycarnews.model.ArticleDetail;
import yivi.technology.dailycarnews.model.ArticleSummary;

/** The rows' source lines (原创 and 推广 prefixes), the video rows' 原创 tag and the comments' time. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestDevice.online();
	}

	/** A row as the parsers fill it: label is class1, summary isyc, url istg. */
	private static ArticleDetail row(String type, String label, String isyc, String istg) {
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
		return ((TextView) adapter.getView(position, null, null).findViewById(id)).getText().toString();
	}

	@Test
	public void sourceLinePrefixes() {
		RecommendAdapter recommend = new RecommendAdapter(context, new ArrayList(Arrays.asList(
				row("1", "新车", "1", "0"), row("2", "新车", "0", "1"), row("3", null, "1", "1"),
				row("1", null, "0", "0"))));
		assertEquals("原创\t新车", text(recommend, 0, R.id.original_one));
		assertEquals("原创\t推广\t新车", text(recommend, 1, R.id.original_three));
		assertEquals("原创\t推广\t", text(recommend, 2, R.id.original_tg));
		assertEquals("", text(recommend, 3, R.id.original_one));

		OriginalAdapter original = new OriginalAdapter(context, new ArrayList(Arrays.asList(
				row("1", "新车", "1", "1"), row("1", "新车", "0", "0"))));
		assertEquals("原创\t推广\t新车", text(original, 0, R.id.original));
		assertEquals("新车", text(original, 1, R.id.original));

		SimpleOriginalAdapter simple = new SimpleOriginalAdapter(context,
				new ArrayList(Arrays.asList(row("1", "新车", "0", "1"))));
		assertEquals("原创\t新车", text(simple, 0, R.id.original));
	}

	@Test
	public void videoRowsTagOriginals() {
		ArrayList videos = new ArrayList();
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
		comment.setAuthor("1500000000");
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			assertEquals("2017-07-14 02:40:00",
					text(new CommentAdapter(context, new ArrayList(Arrays.asList(comment))), 0, R.id.date));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
