/*
 * Turns a news-list JSON response into a list of ArticleDetail entries from its "info" array, with
 * image fields filled according to each entry's type. The raw JSON is not cached.
 */
package yivi.technology.dailycarnews.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yivi.technology.dailycarnews.model.ArticleDetail;

public class NewsListParser extends BaseParser {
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
        return parseNewsList(data);
    }

    /**
     * Reads the "thumb" value of every element, so the result has one string per array object.
     */
    public ArrayList parseThumbs(JSONArray array) throws JSONException {
        ArrayList thumbs = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            thumbs.add(optString("thumb", array.getJSONObject(i)));
        }
        return thumbs;
    }

    /**
     * Any missing "info" array or required key throws JSONException and no partial list is
     * returned.
     */
    public ArrayList parseNewsList(String data) throws JSONException {
        JSONObject list = new JSONObject(data);
        ArrayList result = new ArrayList();
        if (list == null) {
            return result;
        }
        JSONArray array;
        array = list.getJSONArray("info");
        for (int i = 0; i < array.length() - 1; i++) {
            JSONObject child = array.getJSONObject(i);
            ArticleDetail item = new ArticleDetail();

            item.setId(child.getString("subject"));
            item.setContent(child.getString("aid"));
            item.setSource(child.getString("url"));
            item.setAuthor(child.getString("abstract"));
            item.setUrl(child.getString("istg"));
            item.setSummary(child.getString("isyc"));
            item.setLabel(child.getString("class1"));
            item.setTag(child.getString("createdate"));

            String type = child.getString("type");
            item.setCategory(type);
            // Type "1" sets the date from "thumb", type "2" sets comments from the thumbs array,
            // and type "3" sets only the picture from "thumbb"; other types get none of these.
            if ("1".equals(type)) {
                item.setDate(child.getString("thumb"));
            } else if ("2".equals(type)) {
                try {
                    item.setComments(parseThumbs(child.getJSONArray("thumbs")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("3".equals(type)) {
                item.setPicture(child.getString("thumbb"));
            }
            result.add(item);
        }
        return result;

    }
}
