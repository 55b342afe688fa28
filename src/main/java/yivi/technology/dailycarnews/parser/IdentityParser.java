/*
 * Pass-through parser: returns the response string unchanged as its result.
 */
package yivi.technology.dailycarnews.parser;

public class IdentityParser extends BaseParser {

    @Override
    public Object parse(String data) {
        return identity(data);
    }

    public String identity(String str){
        return str;
    }
}
