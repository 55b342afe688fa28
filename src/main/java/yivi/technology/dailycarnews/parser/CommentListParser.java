/*
 * Turns a JSON response into a list of ArticleBrief entries, one per object in its "info" array.
 */
package yivi.technology.dailycarnews.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yivi.technology.dailycarnews.model.ArticleBrief;

public class CommentListParser extends BaseParser {

    @Override
    public Object parse(String data) throws JSONException {
        return parseCommentList(data);
    }

    public ArrayList parseCommentList(String data) throws JSONException {
        ArrayList list = new ArrayList();
        JSONObject jsonObject = new JSONObject(data);
        JSONArray cmt = jsonObject.getJSONArray("info");
        // Per entry, mname goes to title, createdate to author and content to link; a missing key
        // makes getString throw JSONException, which aborts the whole list.
        for (int i = 0; i < cmt.length() - 1; i++) {
            ArticleBrief entry = new ArticleBrief();
            entry.setTitle(cmt.getJSONObject(i).getString("mname"));
            entry.setAuthor(cmt.getJSONObject(i).getString("createdate"));
            entry.setLink(cmt.getJSONObject(i).getString("content"));
            list.add(entry);
        }
        return list;
    }

}
