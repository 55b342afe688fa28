/*
 * Reads a registration response and returns its four fields as strings in a fixed order: isreg,
 * mname, mid, password.
 */
package yivi.technology.dailycarnews.parser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterParser extends BaseParser {

    @Override
    public Object parse(String data) throws JSONException {
        return parseRegister(data);
    }

    /**
     * Position is the only thing identifying each value, so the order of the add calls must stay
     * as it is; any missing field throws JSONException.
     */
    public ArrayList parseRegister(String data) throws JSONException {
        ArrayList result = new ArrayList();
        JSONObject jsonObject = new JSONObject(data);
        String isreg = jsonObject.getString("isreg");
        String mname = jsonObject.getString("mname");
        String mid = jsonObject.getString("mid");
        String password = jsonObject.getString("password");
        result.add(isreg);
        result.add(mname);
        result.add(mid);
        result.add(password);
        return result;
    }
}
