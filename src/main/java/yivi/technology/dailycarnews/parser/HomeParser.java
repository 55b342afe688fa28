/*
 * Turns the home-page JSON into a map with two lists: "focus" holds FocusItem entries from the
 * focus array, and "list" holds ArticleDetail entries from the info array, whose image fields
 * depend on each entry's type. When the parser is built with a non-empty key, a successful parse
 * also passes the raw JSON to HomeCacheTask, which writes it through FileUtil under that key.
 */
package yivi.technology.dailycarnews.parser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yivi.technology.dailycarnews.model.ArticleDetail;
import yivi.technology.dailycarnews.model.FocusItem;

public class HomeParser extends BaseParser {
    /**
     * Empty means no caching; HomeCacheTask reads this field directly as the file name.
     */
    String cacheKey = "";

    public HomeParser() {
    }

    public HomeParser(String key) {
        cacheKey = key;
    }

    /**
     * Returns "" when the object lacks the key, so an absent thumb yields an empty string instead
     * of an exception.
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
        for (int i = 0; i < array.length() - 1; i++) {
            thumbs.add(optString("thumb", array.getJSONObject(i)));
        }
        return thumbs;
    }

    /**
     * Any JSONException from a missing array or key propagates before the map is filled, so
     * nothing is cached for a failed parse.
     */
    public HashMap parseHome(String data) throws JSONException {
        HashMap hash = new HashMap();
        JSONObject home = new JSONObject(data);
        if (home == null) {
            return hash;
        }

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
        for (int t = 0; t < array.length() - 1; t++) {
            JSONObject child = array.getJSONObject(t);
            ArticleDetail item = new ArticleDetail();
            item.setId(child.getString("subject"));
            item.setContent(child.getString("aid"));
            item.setSource(child.getString("url"));
            item.setAuthor(child.getString("abstract"));
            item.setUrl(child.getString("istg"));
            item.setSummary(child.getString("isyc"));
            item.setTag(child.getString("createdate"));
            item.setLabel(child.getString("class1"));
            String type = child.getString("type");
            item.setCategory(type);
            // Type "1" and "3" take the date from "thumb", with type "3" also taking "thumbb" as
            // the picture; type "2" uses a thumbs array; any other type sets none of these.
            if ("1".equals(type)) {
                item.setDate(child.getString("thumb"));
            } else if ("2".equals(type)) {
                try {
                    ArrayList thumbs = parseThumbs(child.getJSONArray("thumbs"));
                    // An empty thumbs list makes get(0) throw. Like a missing "thumbs" array, this
                    // is caught below, leaving the date and comments unset while the entry is
                    // still added.
                    item.setDate((String)thumbs.get(0));
                    item.setComments(thumbs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("3".equals(type)) {
                item.setDate(child.getString("thumb"));
                item.setPicture(child.getString("thumbb"));
            }
            result.add(item);
        }

        hash.put("focus", list);
        hash.put("list", result);
        if (!"".equals(cacheKey)) {
            // run() is called directly, so the write happens on the calling thread before the map
            // is returned.
            new HomeCacheTask(this, data).run();
        }
        return hash;

    }
}
