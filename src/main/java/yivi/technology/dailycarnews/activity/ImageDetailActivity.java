/*
 * Shows an image page from the url extra in a WebView with JavaScript on, or a no-network panel
 * with a Toast when offline. Page events go to ImageDetailWebClient and taps on the panel go to
 * ImageDetailClickListener. The back button and the blank region finish the screen.
 */
package yivi.technology.dailycarnews.activity;

import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.cache.AppConfig;
import yivi.technology.dailycarnews.cache.NetworkUtil;
import yivi.technology.dailycarnews.view.Loading;

/**
 * 
 * 功能：图片详情界面
 * 
 */
public class ImageDetailActivity extends BaseActivity {

	WebView webView;
	Loading pro;
	View findbook_no_net;

	private Toast toast;
	private RelativeLayout rl_clickable_region;
	private ImageButton b_back;

	/**
	 * Replaced by the url extra in initData, and null if the extra is missing.
	 */
	private String url = "";

	@Override
	protected void showLoading() {

	}

	@Override
	protected void hideLoading() {

	}

	@Override
	/**
	 * 功能：建立各组件
	 */
	protected void initViews() {
		webView = (WebView) findViewById(R.id.show);
		pro = (Loading) findViewById(R.id.pro);
		findbook_no_net = findViewById(R.id.findbook_no_net);
		rl_clickable_region = (RelativeLayout) findViewById(R.id.clickable_region);
		b_back = (ImageButton) findViewById(R.id.img_back);

	}

	@Override
	/**
	 * 
	 * 功能：初始化布局
	 * */
	protected void initLayout() {
		setContentView(R.layout.activity_imgdetail);
	}

	/**
	 * 
	 * 功能：初始化数据，显示页面/无网络
	 * */

	@Override
	protected void initData() {
		url = getIntent().getStringExtra("url");

		// Checked against AppConfig.appContext rather than the inherited context field.
		if (NetworkUtil.isNetworkAvailable(AppConfig.appContext)) {
			webView.loadUrl(url);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new ImageDetailWebClient(this));
		} else {
			findbook_no_net.setVisibility(View.VISIBLE);
			toast = Toast.makeText(AppConfig.appContext, "无法连接到网络，请稍后再试",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL, 0, 200);
			toast.show();
			// With nothing to load, the loading view is hidden here, since showLoading and
			// hideLoading are empty in this class.
			pro.setVisibility(View.GONE);
		}
	}

	@Override
	/**
	 * 
	 * 功能：绑定无网络提示区域以及返回键的点击事件
	 * 
	 * */
	protected void bindListeners() {

		// The panel uses its own listener instead of this activity's onClick, which handles only
		// the back button and the blank region.
		findbook_no_net.setOnClickListener(new ImageDetailClickListener(this));
		b_back.setOnClickListener(this);
		rl_clickable_region.setOnClickListener(this);

	}

	@Override
	protected void afterInit() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {

		case R.id.clickable_region:
		case R.id.img_back:
			finish();
			break;

		}

	}

}
