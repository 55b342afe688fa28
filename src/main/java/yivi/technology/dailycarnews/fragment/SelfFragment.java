/*
 * Profile tab. It shows the logged-in user's name, opens login, profile, history, collection,
 * about and feedback screens, handles logout, and reports or clears the image cache. loadData
 * reads the logged-in user from FavoriteDao and starts a CacheSizeThread. The size comes back
 * through cacheSizeHandler, which writes it into cacheSizeText. Clearing runs on a
 * CacheClearThread, which deletes the cache contents and then starts another size thread.
 * cacheDir, cacheSizeText and cacheSizeHandler are package-visible and are read by those helper
 * classes.
 */
package yivi.technology.dailycarnews.fragment;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.activity.AboutActivity;
import yivi.technology.dailycarnews.activity.BasicInfoActivity;
import yivi.technology.dailycarnews.activity.FeedBackActivity;
import yivi.technology.dailycarnews.activity.LoginActivity;
import yivi.technology.dailycarnews.activity.MyCollectionActivity;
import yivi.technology.dailycarnews.activity.VideoBroweActivity;
import yivi.technology.dailycarnews.cache.FavoriteDao;
import yivi.technology.dailycarnews.cache.ImageCache;
import yivi.technology.dailycarnews.model.UserInfo;

public class SelfFragment extends BaseFragment {
	private RadioButton exitButton;
	private View rootView;
	private FavoriteDao userStore;
	private UserInfo userInfo;
	private ImageView avatarImage;
	private TextView nameText;
	private RelativeLayout collectionLayout, cleanLayout, aboutLayout,
			historyLayout, suggestionLayout;
	TextView  cacheSizeText;
	/**
	 * Set only by initCacheDir when external storage is mounted. Otherwise it stays null, and the
	 * size and clear threads throw inside their try blocks, which catch the exception and print
	 * it.
	 */
	File cacheDir;
	private Toast toast;

	// 计算缓存的大小
	public static long calculateCacheSize(File f) {
		// Returns kilobytes, truncated. Each file adds its byte length. Each subdirectory adds its
		// own KB result multiplied back by 1024, so every subfolder loses any remainder below 1024
		// bytes. f must be a readable directory, because File.listFiles returns null otherwise and
		// the loop would throw.
		long size = 0;
		File flist[] = f.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				// the folder's size comes back in KB
				size = size + calculateCacheSize(flist[i]) * 1024;
			} else {
				size = size + flist[i].length();
			}
		}
		// Example: a 3000-byte file plus a subfolder holding 2000 bytes gives 3000 + 1 * 1024 =
		// 4024 bytes. That is returned as 3.
		return size / 1024;
	}

	/**
	 * Points cacheDir at ImageCache's directory and creates the folders if they are missing. This
	 * happens only when external storage is mounted.
	 */
	public void initCacheDir() {
		String status = Environment.getExternalStorageState();
		// 判断手机SDcard是否在，。。。
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			cacheDir = new File(ImageCache.getCacheDir());
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
		}
	}

	// 接收子线程传递的消息，设定自定义消息
	Handler cacheSizeHandler = new CacheSizeHandler(this);

	@Override
	protected View inflateView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_self, null);
		return rootView;
	}

	@Override
	protected void onLoadComplete() {

	}

	@Override
	protected void showLoading() {

	}

	@Override
	protected void initViews() {
		avatarImage = (ImageView) rootView
				.findViewById(R.id.personcenter_img);
		nameText = (TextView) rootView.findViewById(R.id.name);
		exitButton = (RadioButton) rootView.findViewById(R.id.exit);
		collectionLayout = (RelativeLayout) rootView
				.findViewById(R.id.rel_collection);
		cleanLayout = (RelativeLayout) rootView.findViewById(R.id.rel_clean);
		aboutLayout = (RelativeLayout) rootView.findViewById(R.id.rel_about);
		historyLayout = (RelativeLayout) rootView
				.findViewById(R.id.rel_history);
		cacheSizeText = (TextView) rootView.findViewById(R.id.cachesize);
		suggestionLayout = (RelativeLayout) rootView
				.findViewById(R.id.rel_suggestion);
	}

	@Override
	protected void loadData() {
		userStore = new FavoriteDao(getActivity());
		userInfo = userStore.getLoggedInUser();
		if (userInfo != null) {
			nameText.setText(userInfo.getName());
			exitButton.setVisibility(View.VISIBLE);
		}
		// cacheDir must be resolved before the size thread starts, because that thread reads it.
		initCacheDir();
		new CacheSizeThread(this).start();
	}

	@Override
	protected void bindListeners() {
		// Every one of these views is routed to this fragment's onClick, which dispatches on the
		// view id.
		avatarImage.setOnClickListener(this);
		nameText.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		collectionLayout.setOnClickListener(this);
		cleanLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		historyLayout.setOnClickListener(this);
		suggestionLayout.setOnClickListener(this);
	}

	// 接受从LoginActivity中传来的数据
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Re-reads the stored user for any request or result code, so returning from any activity
		// started for a result refreshes the name and exit button.
		userStore = new FavoriteDao(getActivity());
		userInfo = userStore.getLoggedInUser();
		if (userInfo != null) {
			nameText.setText(userInfo.getName());
			exitButton.setVisibility(View.VISIBLE);
		}
	}

	// 删除指定文件
	public void deleteFiles(String path, boolean deleteThisPath) {
		// Deletes depth-first. Children are always deleted with deleteThisPath true, while the top
		// path is deleted only when that flag is set. A directory is deleted only if it is empty
		// after its children were processed, so a child that fails to delete keeps its parent. An
		// empty or null path does nothing.
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteFiles(files[i].getAbsolutePath(), true);
				}
			}
			if (deleteThisPath) {
				if (!file.isDirectory()) {
					file.delete();
				} else {
					if (file.listFiles().length == 0) {
						file.delete();
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.name:
		case R.id.personcenter_img:
			// The name still showing the default nick text marks the logged-out state. In that
			// case the login screen is opened for a result, which onActivityResult picks up.
			if (nameText.getText().equals(getResources().getString(R.string.nick))) {
				Intent login = new Intent(getActivity(), LoginActivity.class);
				startActivityForResult(login, 10001);
			} else {
				// A changed name with no userInfo only prints a message and opens nothing.
				if (userInfo != null) {
					Intent intent = new Intent(getActivity(), BasicInfoActivity.class);
					intent.putExtra("mid", userInfo.getId());
					intent.putExtra("mname", userInfo.getName());
					intent.putExtra("pwd", userInfo.getPassword());
					startActivity(intent);
				} else {
					System.out.println("userinfo is null !");
				}
			}
			break;
		case R.id.rel_history:
			Intent history = new Intent(getActivity(), VideoBroweActivity.class);
			startActivity(history);
			break;
		case R.id.rel_collection:
			Intent collection = new Intent(getActivity(),
					MyCollectionActivity.class);
			startActivity(collection);
			break;
		case R.id.rel_clean:
			// The success toast is shown before any deletion has started.
			toast = Toast.makeText(getActivity(), "清除缓存成功",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 200);
			toast.show();
			new CacheClearThread(this).start();
			// This thread can run while deletion is still in progress and report a partial size.
			// The size thread started by CacheClearThread measures after deletion finishes.
			new CacheSizeThread(this).start();
			break;
		case R.id.rel_about:
			Intent about = new Intent(getActivity(), AboutActivity.class);
			startActivity(about);
			break;
		case R.id.rel_suggestion:
			Intent suggestion = new Intent(getActivity(),
					FeedBackActivity.class);
			startActivity(suggestion);
			break;
		case R.id.exit:
			// The UI is reset only when the stored row is actually marked logged out.
			if (userInfo != null) {
				if (userStore.updateLoginStatus("userinfo", userInfo.getId(), 0)) {
					exitButton.setVisibility(View.GONE);
					nameText.setText(getResources().getString(
							R.string.nick));
					// Restoring the nick text and clearing userInfo sends the next name or avatar
					// tap back to the login branch.
					userInfo = null;
				}
			}

			break;
		}

	}
}
