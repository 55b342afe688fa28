/*
 * Turns a video-list JSON response into a list of ArticleSummary entries from its "info" array.
 * With a non-empty key, the raw JSON is also passed to VideoCacheTask, which writes it through
 * FileUtil under that key.
 */
package yivi.technology.dailycarnews.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yivi.technology.dailycarnews.model.ArticleSummary;

public class VideoListParser extends BaseParser {
    /**
     * Empty disables caching; VideoCacheTask reads this field as the file name.
     */
    String cacheKey = "";

    public VideoListParser() {
    }

    public VideoListParser(String key) {
        this.cacheKey = key;
    }

    @Override
    public Object parse(String data) throws JSONException {
        return parseVideoList(data);
    }

    public ArrayList parseVideoList(String data) throws JSONException {
        JSONObject list = new JSONObject(data);
        ArrayList result = new ArrayList();
        if (list != null) {
            JSONArray array;
            array = list.getJSONArray("info");
            JSONObject child;
            ArticleSummary item = null;
            // Per entry, duration goes to date, isyc to isyc and url to link; a missing key throws
            // JSONException before the cache write below is reached.
            for (int i = 0; i < array.length() - 1; i++) {
                child = array.getJSONObject(i);
                item = new ArticleSummary();
                item.setId(child.getString("subject"));
                item.setTitle(child.getString("thumb"));
                item.setSummary(child.getString("abstract"));
                item.setDate(child.getString("duration"));
                item.setIsyc(child.getString("isyc"));
                item.setLink(child.getString("url"));
                result.add(item);
            }
        }
        if (!"".equals(this.cacheKey)) {
            // Runs on the calling thread after the whole list is built, so the cached text is the
            // same response that parsed successfully.
            new VideoCacheTask(this, data).run();
        }
        return result;
    }
}
