/*
 * Shows a static about screen and closes it when the back button or the surrounding clickable
 * region is tapped. It loads no data, and the loading hooks that BaseActivity requires are left
 * empty.
 */
package yivi.technology.dailycarnews.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import yivi.technology.dailycarnews.R;

/**
 * 
 * 关于我们
 * 
 */
public class AboutActivity extends BaseActivity {

	private RelativeLayout rl_clickable_region;
	private ImageButton bt_back;

	@Override
	protected void showLoading() {

	}

	@Override
	protected void hideLoading() {

	}

	@Override
	protected void initViews() {
		rl_clickable_region = (RelativeLayout) findViewById(R.id.clickable_region);
		bt_back = (ImageButton) findViewById(R.id.img_back);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_about);

	}

	@Override
	protected void initData() {
	}

	@Override
	protected void bindListeners() {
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
		// The blank region and the back button fall through to the same finish() call.
		case R.id.clickable_region:
		case R.id.img_back:
			finish();
			break;
		}
	}
}
