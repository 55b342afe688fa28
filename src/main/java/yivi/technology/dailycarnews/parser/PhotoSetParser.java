/*
 * Turns a photo-set JSON response into a CommentResult that holds the set's title and one KeyValue
 * per picture.
 */
package yivi.technology.dailycarnews.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yivi.technology.dailycarnews.model.CommentResult;
import yivi.technology.dailycarnews.model.KeyValue;

public class PhotoSetParser extends BaseParser {

    @Override
    public Object parse(String data) throws JSONException {
        return parsePhotoSet(data);
    }

    public CommentResult parsePhotoSet(String data) throws JSONException {
        JSONObject rootdata = new JSONObject(data);
        CommentResult result = new CommentResult();
        String title = rootdata.getString("title");
        JSONArray array = rootdata.getJSONArray("pics");
        ArrayList<KeyValue> items = new ArrayList<KeyValue>();
        // Every element of "pics" is read: "pic" becomes the key and "alt" the value. A missing
        // key in any element throws JSONException and abandons the whole result.
        for (int i = 0; i < array.length(); i++) {
            KeyValue keyvalue = new KeyValue();
            keyvalue.setKey(array.getJSONObject(i).getString("pic"));
            keyvalue.setValue(array.getJSONObject(i).getString("alt"));
            items.add(keyvalue);
        }
        result.setTitle(title);
        result.setComments(items);
        return result;

    }

}
