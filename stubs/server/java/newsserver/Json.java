/*
 * Part of the stand-in for the news server (stubs/server, see NewsServer): a minimal JSON reader
 * and writer for its data file and its replies. Objects become LinkedHashMap, arrays ArrayList,
 * strings and the other literals String.
 */
package newsserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
	private final String text;
	/** Put in front of every string value that starts with "/", a path on the server. */
	private final String base;
	private int pos;

	private Json(String text, String base) {
		this.text = text;
		this.base = base;
	}

	/**
	 * Reads one JSON value; string values that start with "/" get base in front of them.
	 */
	static Object read(String text, String base) {
		return new Json(text, base).value();
	}

	private Object value() {
		skipSpace();
		char c = text.charAt(pos);
		if (c == '{') {
			Map map = new LinkedHashMap();
			pos++;
			if (next() != '}') {
				do {
					skipSpace();
					String key = string();
					next();
					pos++;
					map.put(key, value());
				} while (more());
			}
			pos++;
			return map;
		}
		if (c == '[') {
			List list = new ArrayList();
			pos++;
			if (next() != ']') {
				do {
					list.add(value());
				} while (more());
			}
			pos++;
			return list;
		}
		if (c == '"') {
			String s = string();
			return s.startsWith("/") ? base + s : s;
		}
		int start = pos;
		while (pos < text.length() && ",]} \t\r\n".indexOf(text.charAt(pos)) < 0) {
			pos++;
		}
		return text.substring(start, pos);
	}

	/** Takes the comma if one comes next, so that the list or object goes on. */
	private boolean more() {
		if (next() != ',') {
			return false;
		}
		pos++;
		return true;
	}

	/** Skips white space and returns the next character without taking it. */
	private char next() {
		skipSpace();
		return text.charAt(pos);
	}

	private void skipSpace() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
	}

	private String string() {
		StringBuilder b = new StringBuilder();
		pos++;
		for (char c = text.charAt(pos++); c != '"'; c = text.charAt(pos++)) {
			if (c == '\\') {
				c = text.charAt(pos++);
				int i = "bfnrt".indexOf(c);
				if (c == 'u') {
					c = (char) Integer.parseInt(text.substring(pos, pos + 4), 16);
					pos += 4;
				} else if (i >= 0) {
					c = "\b\f\n\r\t".charAt(i);
				}
			}
			b.append(c);
		}
		return b.toString();
	}

	/**
	 * Writes maps, lists and strings as JSON; any other value is written as its text.
	 */
	static String write(Object value) {
		StringBuilder b = new StringBuilder();
		write(value, b);
		return b.toString();
	}

	private static void write(Object value, StringBuilder b) {
		if (value instanceof Map) {
			b.append('{');
			for (Iterator it = ((Map) value).entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				quote((String) e.getKey(), b);
				b.append(':');
				write(e.getValue(), b);
				b.append(it.hasNext() ? "," : "");
			}
			b.append('}');
		} else if (value instanceof List) {
			b.append('[');
			for (Iterator it = ((List) value).iterator(); it.hasNext();) {
				write(it.next(), b);
				b.append(it.hasNext() ? "," : "");
			}
			b.append(']');
		} else if (value instanceof String) {
			quote((String) value, b);
		} else {
			b.append(value);
		}
	}

	private static void quote(String s, StringBuilder b) {
		b.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\') {
				b.append('\\').append(c);
			} else if (c < ' ') {
				b.append(String.format("\\u%04x", (int) c));
			} else {
				b.append(c);
			}
		}
		b.append('"');
	}
}
