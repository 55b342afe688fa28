/*
 * Turns a news-list JSON response into a list of ArticleDetail entries from its "info" array,
 * reading the same eight fields for every entry without looking at its type.
 */
package yivi.technology.dailycarnews.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yivi.technology.dailycarnews.model.ArticleDetail;

public class SimpleNewsParser extends BaseParser {

    @Override
    public Object parse(String data) throws JSONException {
        return parseSimpleNews(data);
    }

    public ArrayList parseSimpleNews(String data) throws JSONException {
        JSONObject list = new JSONObject(data);
        ArrayList result = new ArrayList();
        if (list == null) {
            return result;
        }
        JSONArray array;
        array = list.getJSONArray("info");
        JSONObject child;
        ArticleDetail item = null;
        // Each pass builds a new ArticleDetail; a missing key in any entry throws JSONException,
        // so the caller gets no partial list.
        for (int i = 0; i < array.length() - 1; i++) {
            child = array.getJSONObject(i);
            item = new ArticleDetail();
            item.setId(child.getString("subject"));
            item.setDate(child.getString("thumb"));
            item.setAuthor(child.getString("abstract"));
            item.setSource(child.getString("url"));
            item.setContent(child.getString("aid"));
            item.setSummary(child.getString("isyc"));
            item.setLabel(child.getString("class1"));
            item.setTag(child.getString("createdate"));

            result.add(item);
        }
        return result;
    }
}
