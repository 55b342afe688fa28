/*
 * Common contract for the parsers: each turns a response string into one result object.
 */
package yivi.technology.dailycarnews.parser;

import org.json.JSONException;

public abstract class BaseParser {
    public abstract Object parse(String data) throws JSONException;
}
