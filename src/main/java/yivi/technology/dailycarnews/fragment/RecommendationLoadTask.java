/*
 * Offline loader for the recommendation tab. It reads the saved JSON at dailycarnews/recommend
 * under the SD card root, parses it with HomeParser into the fragment's dataMap and then calls
 * showContent. An empty file shows a toast and the no-network view. JSON or I/O failures print the
 * stack trace and show the no-network view without a toast.
 */
package yivi.technology.dailycarnews.fragment;

import android.view.View;
import android.widget.Toast;

import java.io.IOException;

import org.json.JSONException;

import yivi.technology.dailycarnews.cache.AppConfig;
import yivi.technology.dailycarnews.cache.FileUtil;
import yivi.technology.dailycarnews.parser.HomeParser;

class RecommendationLoadTask  implements Runnable{
	private final RecommendationFragment fragment;
	RecommendationLoadTask(RecommendationFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void run() {
		try {
			HomeParser helper = new HomeParser();
			String json = FileUtil.readFile(new StringBuffer(
					AppConfig.sdcardRoot).append("/dailycarnews/recommend")
					.toString());
			if (!"".equals(json)) {

				// dataMap must be assigned before showContent, which reads it immediately.
				fragment.dataMap = helper.parseHome(json);
				
				fragment.showContent();
			} else {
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
