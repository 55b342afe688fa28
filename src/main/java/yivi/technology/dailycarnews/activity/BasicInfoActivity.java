/*
 * Loads a member's profile from the server using the member id, name and password passed in the
 * Intent, and shows a loading view while the request runs. UserInfoParser parses the reply and
 * BasicInfoCallback handles it. Without a network it shows a tap-to-retry panel instead, and
 * tapping the panel repeats initData.
 */
package yivi.technology.dailycarnews.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.adapter.BasicInfoAdapter;
import yivi.technology.dailycarnews.model.NetRequest;
import yivi.technology.dailycarnews.parser.UserInfoParser;
import yivi.technology.dailycarnews.cache.NetworkUtil;
import yivi.technology.dailycarnews.view.Loading;

public class BasicInfoActivity extends BaseActivity {

	ListView infoListView;
	BasicInfoAdapter infoAdapter;
	String[] infoText = { "昵称", "生日", "QQ", "性别", "职业", "学历", "电话", "地区" };
	private ImageButton b_back;
	private RelativeLayout rl_clickable_region;
	RelativeLayout findbook_no_net;
	private String mid;
	private String mname;
	private String pwd;
	private Loading pro;
	private Toast toast;

	@Override
	protected void showLoading() {
		// pro is assigned in initViews, which runs before initData, so request() can call this
		// during setup.
		pro.setVisibility(View.VISIBLE);

	}

	@Override
	protected void hideLoading() {

		pro.setVisibility(View.GONE);

	}

	@Override
	protected void initViews() {
		infoListView = (ListView) findViewById(R.id.list_basicinfo);
		b_back = (ImageButton) findViewById(R.id.img_back);
		rl_clickable_region = (RelativeLayout) findViewById(R.id.clickable_region);
		pro = (Loading) findViewById(R.id.pro);
		findbook_no_net = (RelativeLayout) findViewById(R.id.findbook_no_net);

		tipText = (TextView) findViewById(R.id.tip);

	}

	TextView tipText;

	@Override
	protected void initLayout() {

		setContentView(R.layout.activity_basicinfochange);

	}

	@Override
	protected void initData() {

		Intent intent = getIntent();
		// Any missing extra becomes null in the parameter map.
		mid = intent.getStringExtra("mid");
		mname = intent.getStringExtra("mname");
		pwd = intent.getStringExtra("pwd");

		NetRequest request = new NetRequest();
		request.setUrl("sjpp/mebmer.php");
		request.setContext(getApplicationContext());
		request.setHandler(new UserInfoParser());

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", mid);
		params.put("mname", mname);
		params.put("password", pwd);

		request.setParams(params);

		// Network availability is checked against the application context set on the request.
		if (NetworkUtil.isNetworkAvailable(request.getContext())) {
			findbook_no_net.setVisibility(View.GONE);
			// Method 1 is passed, as in the other screens, and the retry panel stays hidden while
			// loading.
			request(request, 1, new BasicInfoCallback(this));
			findbook_no_net.setVisibility(View.GONE);

		} else {
			// The panel is clickable (see bindListeners), so it doubles as the retry control.
			findbook_no_net.setVisibility(View.VISIBLE);
			toast = Toast.makeText(context,
					"无法连接到网络，请稍后再试", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL, 0, 200);
			toast.show();
		}

	}

	@Override
	protected void bindListeners() {
		b_back.setOnClickListener(this);
		rl_clickable_region.setOnClickListener(this);
		findbook_no_net.setOnClickListener(this);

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
		case R.id.findbook_no_net:
			// Retrying reruns initData, which rebuilds the request from the same Intent extras and
			// hides the panel again if the network is back.
			initData();
			break;

		default:
			break;
		}
	}

}
