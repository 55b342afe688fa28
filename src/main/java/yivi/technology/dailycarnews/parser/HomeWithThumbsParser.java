/*
 * Turns the home-page JSON into a map with a "focus" list of FocusItem entries and a "list" of
 * ArticleDetail entries from the info array. For each type "2" entry, the thumbnails are collected
 * as well. With a non-empty key, a successful parse passes the raw JSON to
 * HomeWithThumbsCacheTask, which writes it through FileUtil under that key.
 */
package yivi.technology.dailycarnews.parser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yivi.technology.dailycarnews.model.ArticleDetail;
import yivi.technology.dailycarnews.model.FocusItem;

public class HomeWithThumbsParser extends BaseParser {
    /**
     * Empty disables caching; HomeWithThumbsCacheTask reads this field as the file name.
     */
    String cacheKey = "";

    public HomeWithThumbsParser() {
    }

    public HomeWithThumbsParser(String key) {
        this.cacheKey = key;
    }

    /**
     * Returns "" when the key is absent instead of throwing.
     */
    public static String optString(String name, JSONObject _jObject) throws JSONException {
        if (_jObject.has(name)) {
            if (name == null) {
                return "";
            }
            return _jObject.getString(name);
        }
        return "";
    }

    @Override
    public Object parse(String data) throws JSONException {
        return parseHome(data);
    }

    /**
     * Collects each object's "thumb" value in array order.
     */
    public ArrayList parseThumbs(JSONArray array) throws JSONException {
        ArrayList thumbs = new ArrayList();
        int length = array.length();
        for (int i = 0; i < length - 1; i++) {
            thumbs.add(optString("thumb", array.getJSONObject(i)));
        }

        return thumbs;
    }

    public HashMap parseHome(String data) throws JSONException {
        HashMap hash = new HashMap();
        JSONObject home = new JSONObject(data);
        // A JSONException from a missing "focus" or "info" array or key escapes before the map is
        // filled, so the cache is not written.
        if (home != null) {
            JSONArray brief = home.getJSONArray("focus");
            ArrayList list = new ArrayList();
            for (int i = 0; i < brief.length() - 1; i++) {
                JSONObject child = brief.getJSONObject(i);
                FocusItem entry = new FocusItem();
                entry.setImageUrl(child.getString("subject"));
                entry.setTitle(child.getString("thumb"));
                entry.setLink(child.getString("url"));
                entry.setId(child.getString("aid"));
                list.add(entry);
            }

            JSONArray array = home.getJSONArray("info");

            ArrayList result = new ArrayList();


            for (int i = 0; i < array.length() - 1; i++) {
                JSONObject child = array.getJSONObject(i);
                ArticleDetail item = new ArticleDetail();
                item.setId(child.getString("subject"));
                // Every entry gets its date from "thumb" here, so type "2" entries keep a date
                // even though their branch sets none.
                item.setDate(child.getString("thumb"));
                item.setSource(child.getString("url"));
                // A fresh list is made for each entry; if the thumbs array is missing, the
                // exception is caught and comments stay unset.
                ArrayList thumbs = new ArrayList();
                String type = child.getString("type");
                item.setCategory(type);
                if ("1".equals(type)) {
                    item.setDate(child.getString("thumb"));
                } else if ("2".equals(type)) {
                    try {
                        thumbs.addAll(parseThumbs(child.getJSONArray("thumbs")));
                        item.setComments(thumbs);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                result.add(item);
            }

            hash.put("focus", list);
            hash.put("list", result);
            if (!"".equals(this.cacheKey)) {
                // Runs synchronously on the calling thread, after both lists are stored.
                new HomeWithThumbsCacheTask(this, data).run();
            }
        }
        return hash;
    }
}
