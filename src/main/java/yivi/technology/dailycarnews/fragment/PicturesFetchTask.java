/*
 * Reads the saved pictures data from the /dailycarnews/pic file under AppConfig.sdcardRoot, parses
 * it with the thumbnail parser and shows it on the fragment. An empty read gives a long toast plus
 * the no-network view. A JSON or I/O failure shows the no-network view.
 */
package yivi.technology.dailycarnews.fragment;

import android.view.View;
import android.widget.Toast;

import java.io.IOException;

import org.json.JSONException;

import yivi.technology.dailycarnews.parser.HomeWithThumbsParser;
import yivi.technology.dailycarnews.cache.AppConfig;
import yivi.technology.dailycarnews.cache.FileUtil;

class PicturesFetchTask implements Runnable {
	final PicturesFragment fragment;

	PicturesFetchTask(final PicturesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			HomeWithThumbsParser homeWithThumbsParser = new HomeWithThumbsParser();
			String result = FileUtil.readFile(new StringBuffer(
					AppConfig.sdcardRoot).append("/dailycarnews/pic").toString());
			// Only an empty string counts as no data; any other text goes to the parser.
			if (!"".equals(result)) {
				fragment.dataMap = homeWithThumbsParser
						.parseHome(result);
				fragment.showData();

			} else {
				Toast.makeText(fragment.context, "无网络情况下数据解析错误", Toast.LENGTH_LONG)
						.show();
				fragment.noNetView.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			fragment.noNetView.setVisibility(View.VISIBLE);
		} catch (IOException e) {
			e.printStackTrace();
			fragment.noNetView.setVisibility(View.VISIBLE);
		}
	}
}
