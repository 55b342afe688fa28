/*
 * Prints the raw response to standard output, then returns eight profile fields as strings in a
 * fixed order.
 */
package yivi.technology.dailycarnews.parser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoParser extends BaseParser {

    @Override
    public Object parse(String data) throws JSONException {
        return parseUserInfo(data);
    }

    /**
     * The result is positional: mname, birthday, qq, sex, profession, education, phone, diqu.
     * Reordering the add calls changes what each index means, and a missing field throws
     * JSONException.
     */
    public ArrayList parseUserInfo(String data) throws JSONException {
        System.out.println("sssssssss+++++" + data + "-----");
        ArrayList result = new ArrayList();
        JSONObject jsonObject = new JSONObject(data);
        String mname = jsonObject.getString("mname");
        String birthday = jsonObject.getString("birthday");
        String qq = jsonObject.getString("qq");
        String sex = jsonObject.getString("sex");
        String profession = jsonObject.getString("profession");
        String education = jsonObject.getString("education");
        String phone = jsonObject.getString("phone");
        String diqu = jsonObject.getString("diqu");
        result.add(mname);
        result.add(birthday);
        result.add(qq);
        result.add(sex);
        result.add(profession);
        result.add(education);
        result.add(phone);
        result.add(diqu);

        return result;
    }
}
