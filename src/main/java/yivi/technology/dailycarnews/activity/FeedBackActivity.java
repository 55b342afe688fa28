/*
 * Collects feedback text and a phone number and posts them to the feedback endpoint when the
 * commit view is tapped, while the back button and blank region close the screen. IdentityParser
 * parses the reply and FeedBackCallback handles it.
 */
package yivi.technology.dailycarnews.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.model.NetRequest;
import yivi.technology.dailycarnews.parser.IdentityParser;
import yivi.technology.dailycarnews.cache.NetworkUtil;

public class FeedBackActivity extends BaseActivity {

	private ImageButton bt_back;

	private TextView commit;
	private RelativeLayout rl_clickable_region;

	private EditText et_content, et_tel;
	/**
	 * These are refreshed from the inputs on each commit tap.
	 */
	private String content = "";
	private String tel = "";

	@Override
	protected void showLoading() {

	}

	@Override
	protected void hideLoading() {

	}

	@Override
	protected void initViews() {
		commit = (TextView) findViewById(R.id.commit);
		et_content = (EditText) findViewById(R.id.et_content);
		et_tel = (EditText) findViewById(R.id.et_tel);
		bt_back = (ImageButton) findViewById(R.id.img_back);

		rl_clickable_region = (RelativeLayout) findViewById(R.id.clickable_region);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_feedback);

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void bindListeners() {
		commit.setOnClickListener(this);
		bt_back.setOnClickListener(this);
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
		case R.id.commit:
			// Fields are read as typed, and empty content or an empty phone number is not rejected
			// here.
			content = et_content.getText().toString();
			tel = et_tel.getText().toString();

			// A new request is built on each tap, so repeated taps send repeated feedback.
			NetRequest request = new NetRequest();
			request.setUrl("sjpp/mrcw/appfk.php");
			request.setContext(context);
			request.setHandler(new IdentityParser());

			HashMap<String, String> params = new HashMap<String, String>();

			// The member, title and name parameters are always sent empty, so only content and
			// twtel carry user input.
			params.put("mname", "");
			params.put("mid", "");
			params.put("twtitle", "");
			params.put("content", content);
			params.put("twname", "");
			params.put("twtel", tel);

			request.setParams(params);

			// When offline, the tap does nothing and shows no message, unlike the other screens.
			if (NetworkUtil.isNetworkAvailable(this)) {
				request(request, 1,
						new FeedBackCallback(this));
			}
			break;
		}
	}

}
