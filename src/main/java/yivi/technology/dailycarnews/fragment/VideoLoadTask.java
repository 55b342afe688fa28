/*
 * Reads saved video data from the /dailycarnews/video file under AppConfig.sdcardRoot, parses it
 * into the fragment's video list and shows it. An empty read shows a long toast and the no-network
 * view. A JSON or I/O failure shows the no-network view.
 */
package yivi.technology.dailycarnews.fragment;

import android.view.View;
import android.widget.Toast;

import java.io.IOException;

import org.json.JSONException;

import yivi.technology.dailycarnews.parser.VideoListParser;
import yivi.technology.dailycarnews.cache.AppConfig;
import yivi.technology.dailycarnews.cache.FileUtil;

class VideoLoadTask implements Runnable{
	final VideoFragment fragment;

	VideoLoadTask(final VideoFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void run() {
		try {
			VideoListParser videoListParser = new VideoListParser();
			String jsonStr = FileUtil.readFile(new StringBuffer(AppConfig.sdcardRoot).append("/dailycarnews/video").toString());
			if (!"".equals(jsonStr)) {
				// The parsed list replaces the fragment's list before it is shown.
				fragment.videoList = videoListParser.parseVideoList(jsonStr);
				fragment.showVideos(fragment.videoList);
			}else {
				Toast.makeText(fragment.context, "无网络情况下数据解析错误", Toast.LENGTH_LONG).show();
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
