/*
 * Prints the raw response to standard output, then returns the "iscommu" field of the JSON object
 * as a string.
 */
package yivi.technology.dailycarnews.parser;

import org.json.JSONException;
import org.json.JSONObject;

public class CommuStatusParser extends BaseParser {

    @Override
    public Object parse(String data) throws JSONException {
        return parseCommuStatus(data);
    }

    public String parseCommuStatus(String data) throws JSONException {
        System.out.println("result---" + data);
        JSONObject jsonObject = new JSONObject(data);
        return jsonObject.getString("iscommu");
    }
}
