/*
 * Turns the home-page JSON into a map with a "focus" list of FocusItem entries and a "list" of
 * ArticleDetail entries from the info array, reading the same fields for every entry whatever its
 * type. With a non-empty key, a successful parse passes the raw JSON to SimpleHomeCacheTask, which
 * writes it through FileUtil under that key.
 */
package yivi.technology.dailycarnews.parser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yivi.technology.dailycarnews.model.ArticleDetail;
import yivi.technology.dailycarnews.model.FocusItem;

public class SimpleHomeParser extends BaseParser {
    /**
     * Empty disables caching; SimpleHomeCacheTask reads this field as the file name.
     */
    String cacheKey = "";

    public SimpleHomeParser() {
    }

    public SimpleHomeParser(String key) {
        this.cacheKey = key;
    }

    @Override
    public Object parse(String data) throws JSONException {
        return parseHome(data);
    }

    public HashMap parseHome(String data) throws JSONException {
        HashMap hash = new HashMap();
        JSONObject home = new JSONObject(data);
        // A JSONException from a missing array or key escapes before anything is stored in the map
        // or cached.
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
            // Unlike the typed parsers, this loop never reads "type", so every entry gets the same
            // eight fields.
            for (int t = 0; t < array.length() - 1; t++) {
                JSONObject child = array.getJSONObject(t);
                ArticleDetail item = new ArticleDetail();
                item.setId(child.getString("subject"));
                item.setDate(child.getString("thumb"));
                item.setAuthor(child.getString("abstract"));
                item.setSource(child.getString("url"));
                item.setContent(child.getString("aid"));
                item.setSummary(child.getString("isyc"));
                item.setTag(child.getString("createdate"));
                item.setLabel(child.getString("class1"));
                result.add(item);
            }

            hash.put("focus", list);
            hash.put("list", result);
            if (!"".equals(this.cacheKey)) {
                // The write runs synchronously on the calling thread, only after both lists are in
                // the map.
                new SimpleHomeCacheTask(this, data).run();
            }
        }
        return hash;
    }
}
