/*
 * Shows one news article as two ViewPager pages, the article body and its comments. It also lets
 * the user share the article, add it to or remove it from the local favorites, and post a comment.
 * initData reads the article fields from the Intent into static and instance fields, either as
 * separate extras or packed into one &-separated DetailInfo string. The share, favorite and
 * comment code then read those fields. Share results come back through the PlatformActionListener
 * methods, which forward a Message to handleMessage for the Toast, and comments are posted through
 * BaseActivity.request and answered by CommentResultCallback.
 */
package yivi.technology.dailycarnews.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;
import java.util.HashMap;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.adapter.PictureAdapter;
import yivi.technology.dailycarnews.fragment.ArticleDetailFragment;
import yivi.technology.dailycarnews.fragment.CommentFragment;
import yivi.technology.dailycarnews.model.NetRequest;
import yivi.technology.dailycarnews.model.UserInfo;
import yivi.technology.dailycarnews.parser.CommuStatusParser;
import yivi.technology.dailycarnews.cache.Constant;
import yivi.technology.dailycarnews.cache.FavoriteDao;
import yivi.technology.dailycarnews.cache.NetworkUtil;

/**
 * <dl>
 * <dt>ArticleDetailActivity</dt>
 * <dd>Description:内容详情界面</dd>
 * </dl>
 */
public class ArticleDetailActivity extends BaseActivity implements Handler.Callback, PlatformActionListener {

	/**
	 * These fields are static, so every instance shares the article opened most recently, and
	 * opening another detail screen overwrites them. source is only ever set from DetailInfo.
	 */
	public static String title, source;//新闻标题，来源
	public static String shareUrl = "";//分享链接
	public static String articleId = "0";//文章id，默认为0
	private RadioButton exit_share; //隐藏分享界面，显示评论界面

	private GridView gv_share;//分享界面

	/**
	 * Labels and icons are matched by index and passed together to PictureAdapter, so both arrays
	 * must keep the same length and order.
	 */
	private String[] item_text_share = new String[] { "新浪微博", "QQ好友", "微信好友",
			"微信朋友圈", "复制链接" };// 分享按钮文字
	private int[] item_imgs_share = new int[] { R.drawable.sina_weibo,
			R.drawable.qq_friends, R.drawable.wechat, R.drawable.wechat_friends,
			R.drawable.copy };// 分享按钮背景
	private UserInfo userInfo;//用户信息
	private FavoriteDao favoriteDao;
	/**
	 * These start as empty strings but are replaced by Intent extras in initData, which can be
	 * null when an extra is missing.
	 */
	private String desc = "", imgUrl = "", isyc = "", istg = "", time = "",
			class1 = "";//分享内容：desc为文章描述，imgUrl为封面图路径，time为时间，class1为文章类型
	Toast toast;
	private LinearLayout lin_discuss;//分享、评论布局
	
	EditText ed_pinglun;// 评论框
	private Button commit_pinglun;//提交评论
	private String pinglun_text;//评论内容
	private String ip;//本机ip地址
	
	private ViewPager viewPager;
	private ArticleDetailFragment articleDetailFragment;
	private CommentFragment commentFragment;
	private ArticlePagerAdapter pagerAdapter;
	private ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();

	private RelativeLayout rl_clickable_region;//空白区域，点击后推出此界面
	private RelativeLayout main_top_add_collection, main_top_share,
			fl_exit_share;
	private ImageButton b_back, add_collection, share;

	/**
	 * 
	 * 功能：分享功能（分享文字、图片、网页url）
	 * */

	final void shareFull(String platform) {
		// Builds a full share with title, title link, text, image, and a fixed site name and site
		// link. The result arrives through this activity's onComplete, onError or onCancel.
		ShareParams sp = new ShareParams();
		sp.setTitle(title);
		sp.setTitleUrl(shareUrl);
		sp.setText(desc);
		sp.setImageUrl(imgUrl);
		sp.setSite("示例资讯");
		sp.setSiteUrl("http://www.newsportal.example/");

		Platform plat = ShareSDK.getPlatform(platform);
		plat.setPlatformActionListener(this);
		plat.share(sp);
	}

	/** 分享文字 */
	final void shareText(String platform) {
		ShareParams sp = new ShareParams();
		sp.setText(new StringBuffer(title).append(shareUrl).toString());
		sp.setImageUrl(imgUrl);
		Platform plat = ShareSDK.getPlatform(platform);
		plat.setPlatformActionListener(this);
		plat.share(sp);
	}

	/** 分享网页 (有标题) */
	final void shareWebpage(String platform) {
		ShareParams sp = new ShareParams();
		// Web page type, with the article link passed through setUrl instead of the setTitleUrl
		// used by shareFull.
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setTitle(title);
		sp.setText(desc);
		sp.setImageUrl(imgUrl);
		sp.setUrl(shareUrl);
		Platform plat = ShareSDK.getPlatform(platform);
		plat.setPlatformActionListener(this);
		plat.share(sp);
	}

	@Override
	protected void showLoading() {

	}

	@Override
	protected void hideLoading() {

	}

	@Override
	protected void initViews() {

		main_top_add_collection = (RelativeLayout) findViewById(R.id.main_top_addtocollection);
		main_top_share = (RelativeLayout) findViewById(R.id.main_top_share);
		add_collection = (ImageButton) findViewById(R.id.addtocollection);
		share = (ImageButton) findViewById(R.id.share);

		rl_clickable_region = (RelativeLayout) findViewById(R.id.clickable_region);
		b_back = (ImageButton) findViewById(R.id.img_back);

		gv_share = (GridView) findViewById(R.id.gv_share);
		exit_share = (RadioButton) findViewById(R.id.exit_share);
		fl_exit_share = (RelativeLayout) findViewById(R.id.fl_exit_share);
		lin_discuss = (LinearLayout) findViewById(R.id.lin_discuss);
		ed_pinglun = (EditText) findViewById(R.id.ed_pinglun);
		commit_pinglun = (Button) findViewById(R.id.commit_pinglun);

	}

	
	/* 分享结果回调 */
	@Override
	public boolean handleMessage(Message msg) {
		// arg1 carries the outcome set by the callbacks below: 1 from onComplete, 2 from onError
		// (obj holds the Throwable, which is appended to the text) and 3 from onCancel. Any other
		// value shows nothing.
		if (msg.arg1 == 1) {   // 成功
			Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
			System.out.println("分享回调成功------------");
		} else if (msg.arg1 == 2) {   // 失败
			Toast.makeText(this, "分享失败" + msg.obj, Toast.LENGTH_SHORT).show();
		} else if (msg.arg1 == 3) {   // 取消
			Toast.makeText(this, "分享取消", Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_articledetail);
	}


	@Override
	protected void initData() {
		Constant.TEST = "test";

		// BaseActivity.initPage runs initViews before initData, so add_collection and gv_share,
		// used below, already exist.
		favoriteDao = new FavoriteDao(context);
		userInfo = favoriteDao.getLoggedInUser();

		Intent intent = getIntent();

		isyc = intent.getStringExtra("isyc");
		istg = intent.getStringExtra("istg");
		time = intent.getStringExtra("time");
		class1 = intent.getStringExtra("class1");//文章类型
		String DetailInfo = intent.getStringExtra("DetailInfo");
		// str stays null when there is no DetailInfo extra, which skips the override block below.
		String[] str = null;
		if (DetailInfo != null) {
			str = DetailInfo.split("&");
		}

		String url = intent.getStringExtra("url");//文章链接
		title = intent.getStringExtra("title");//文章标题
		articleId = intent.getStringExtra("aid");//文章id
		desc = intent.getStringExtra("des");//文章描述
		imgUrl = intent.getStringExtra("img_url");//文章封面图路径，多张时以#分隔
		// Keeps only the first of several cover images, so "a.jpg#b.jpg" becomes "a.jpg".
		if (imgUrl != null && !imgUrl.equals("") && imgUrl.contains("#")) {
			imgUrl = imgUrl.split("#")[0];
		}

		String webUrl = intent.getStringExtra("url");
		// A DetailInfo with exactly 11 &-separated parts overrides the separate extras: part 0 is
		// the title, 1 the description, 2 the link, 3 the image, 4 the id, 6 the source, 8 isyc, 9
		// istg and 10 class1. Parts 5 and 7 are ignored, and any other count leaves the extras in
		// place. The image taken from part 3 is not split on #.
		if (str != null && str.length == 11) {
			title = str[0].trim();
			desc = str[1].trim();
			webUrl = str[2].trim();
			imgUrl = str[3].trim();
			articleId = str[4].trim();
			source = str[6].trim();
			isyc = str[8].trim();
			istg = str[9].trim();
			class1 = str[10].trim();
		}
		// The url extra wins. Only when it is missing does webUrl (the DetailInfo link, if one was
		// parsed) become the share link.
		if (url == null) {
			shareUrl = webUrl;
		} else {
			shareUrl = url;
		}

		// Shows the saved icon when this article id is already stored under the news type, so the
		// icon matches the toggle in onClick.
		if (favoriteDao.isArticleExists("news", articleId)) {
			add_collection.setBackgroundResource(R.drawable.add_success);
		}

		gv_share.setAdapter(new PictureAdapter(item_text_share,
				item_imgs_share, this));

		articleDetailFragment = new ArticleDetailFragment();
		commentFragment = new CommentFragment();

		fragmentsList.add(articleDetailFragment);
		fragmentsList.add(commentFragment);

		viewPager = (ViewPager) findViewById(R.id.vPager);
		pagerAdapter = new ArticlePagerAdapter(
				ArticleDetailActivity.this, getSupportFragmentManager(), fragmentsList);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		// A limit equal to the page count (2) keeps both fragments alive while swiping instead of
		// recreating them.
		viewPager.setOffscreenPageLimit(fragmentsList.size());

		gv_share.setOnItemClickListener(new ShareItemClickListener(this));

	}

	@Override
	protected void bindListeners() {
		main_top_add_collection.setOnClickListener(this);
		main_top_share.setOnClickListener(this);
		add_collection.setOnClickListener(this);
		share.setOnClickListener(this);
		b_back.setOnClickListener(this);
		rl_clickable_region.setOnClickListener(this);
		exit_share.setOnClickListener(this);
		commit_pinglun.setOnClickListener(this);

	}

	@Override
	protected void afterInit() {

	}

	/**
	 * 分享成功的回调
	 * */
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
		// what is fixed at 2 and arg2 holds the action code, but handleMessage reads only arg1.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 分享失败的回调
	 * */

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();

		// obj carries the Throwable so handleMessage can append it to the failure Toast.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = t;
		UIHandler.sendMessage(msg, this);

	}

	/**
	 * 分享取消的回调
	 * */

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);

	}

	/**
	 * 功能：处理主界面的点击事件：点击主界面的分享弹出分享层，设置点击内容及背景，评论，提交评论
	 * */
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.clickable_region:
		case R.id.img_back:
			finish();
			break;

		// The share panel and the comment bar replace each other, and exit_share below restores
		// the comment bar.
		case R.id.main_top_share:
		case R.id.share:
			fl_exit_share.setVisibility(View.VISIBLE); // 分享弹出框显示
			lin_discuss.setVisibility(View.GONE);

			break;

		case R.id.main_top_addtocollection:
		case R.id.addtocollection:
			// Toggles the favorite. An absent article is inserted and the icon becomes
			// add_success, while a stored one is deleted and the icon reverts. If the insert or
			// delete fails, the icon stays as it was and a failure Toast is shown.
			if (!favoriteDao.isArticleExists("news", articleId)) {
				add_collection.setClickable(true);
				if (favoriteDao.insertArticle("news", articleId,
						title, imgUrl, desc, shareUrl, isyc, istg, class1, time)) {
					toast = Toast.makeText(getApplicationContext(), "已添加到收藏夹",
							Toast.LENGTH_LONG);
					// The Toast is centered and moved 200 pixels down by the y offset, and the
					// same placement is reused for the other centered Toasts below.
					toast.setGravity(Gravity.CENTER_HORIZONTAL
							| Gravity.CENTER_VERTICAL, 0, 200);
					toast.show();
					add_collection
							.setBackgroundResource(R.drawable.add_success);

				} else {
					toast = Toast.makeText(getApplicationContext(), "添加到收藏夹失败",
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER_HORIZONTAL
							| Gravity.CENTER_VERTICAL, 0, 200);
					toast.show();
				}
			} else {
				if (favoriteDao.deleteById("news",
						articleId)) {
					toast = Toast.makeText(getApplicationContext(),
							"取消收藏成功", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER_HORIZONTAL
							| Gravity.CENTER_VERTICAL, 0, 200);
					toast.show();
					add_collection
							.setBackgroundResource(R.drawable.addtocollection);
				} else {

					toast = Toast.makeText(getApplicationContext(), "取消收藏失败",
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER_HORIZONTAL
							| Gravity.CENTER_VERTICAL, 0, 200);
					toast.show();

				}

			}
			break;

		case R.id.exit_share:
			fl_exit_share.setVisibility(View.GONE);
			lin_discuss.setVisibility(View.VISIBLE);

			break;
		case R.id.commit_pinglun:
			pinglun_text = ed_pinglun.getText().toString();
			// Only exactly empty text is rejected, so whitespace-only input is still sent.
			if (!"".equals(pinglun_text)) {
				ip = NetworkUtil.getWifiIp(context);

				NetRequest request = new NetRequest();
				request.setUrl("sjpp/commu.php");
				request.setContext(context);
				request.setHandler(new CommuStatusParser());

				HashMap<String, String> params = new HashMap<String, String>();

				params.put("aid", articleId);
				// Without a logged-in user, the comment is posted as member id "0" with a fixed
				// guest name.
				if (userInfo == null) {
					params.put("mid", "0");
					params.put("mname", "游客");
				} else {
					params.put("mid", userInfo.getId());
					params.put("mname", userInfo.getName());
				}
				params.put("ip", ip);
				params.put("content", pinglun_text);

				request.setParams(params);
				// The request is built before the network check but only sent when the network is
				// available. Otherwise the text stays in the box and a Toast is shown.
				if (NetworkUtil.isNetworkAvailable(this)) {
					request(request, 1,
							new CommentResultCallback(this));
				} else {
					toast = Toast.makeText(this, "无法连接到网络，请稍后再试",
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_HORIZONTAL
							| Gravity.CENTER_VERTICAL, 0, 200);
					toast.show();
				}

			} else {
				toast = Toast.makeText(this, "请输入评论内容后再提交! ",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL, 0, 200);
				toast.show();
			}
			break;

		default:
			break;

		}

	}

}
