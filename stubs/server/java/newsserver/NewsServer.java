/*
 * Stand-in for the app's news server at www.newsapp.example (stubs/server): a small working
 * replacement on the JDK's HTTP server, listening on the loopback address, port 80. Its data is
 * news.json beside it: the articles and the three focus items of each section, keyed by the list
 * that serves them (rmtjl recommend, ycl original, spl video, tpl pictures), the photo set and the
 * first comments. Paths in the data ("/page/101.html", "/img/101.png") name pages and images of
 * this server; every image is news.png. Users, comments and feedback live in memory.
 */
package newsserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the app's requests from its data and from what was posted before. Every endpoint takes
 * GET and POST alike, with its parameters in the query and in a form body, both in GBK; a path may
 * also come under "/app/". Replies are in GBK. Each list the app reads but for its last element
 * ends with one more record, which the app skips: the count of the items, or on a section's page
 * that page's number and the section's total, the only record of a page past the end.
 */
public class NewsServer implements HttpHandler {
	/** The address that the data's paths are put under. */
	static final String BASE = "http://www.newsapp.example";
	static final Charset GBK = Charset.forName("GBK");
	/** Articles on one page of a section. */
	static final int PAGE_SIZE = 10;

	private static final Gson JSON = new GsonBuilder().disableHtmlEscaping().create();

	private static NewsServer instance;

	/** Each section by the name of its list ("rmtjl"…), with its "focus" and "info" lists. */
	private final Map sections;
	/** Every article by its aid. */
	private final Map articles = new HashMap();
	private final Map photoSet;
	/** The comments of each aid, newest first. */
	private final Map comments;
	private final byte[] image;
	/** Registered users, each a map of mid, mname, password and openid. */
	private final List users = new ArrayList();
	private final List feedback = new ArrayList();

	private NewsServer() throws IOException {
		Map data = (Map) withBase(JSON.fromJson(new String(resource("news.json"), "UTF-8"), Map.class));
		sections = (Map) data.get("sections");
		photoSet = (Map) data.get("photoset");
		comments = (Map) data.get("comments");
		image = resource("news.png");
		for (Iterator it = sections.values().iterator(); it.hasNext();) {
			for (Iterator a = ((List) ((Map) it.next()).get("info")).iterator(); a.hasNext();) {
				Map article = (Map) a.next();
				articles.put(article.get("aid"), article);
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/", this);
		server.start();
	}

	/**
	 * Starts the server once in this JVM and returns it; later calls return the same one.
	 */
	public static synchronized NewsServer start() {
		if (instance == null) {
			try {
				instance = new NewsServer();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return instance;
	}

	public static void main(String[] args) {
		start();
	}

	/** The data as read, with BASE put in front of every string that starts with "/", a path here. */
	private static Object withBase(Object value) {
		if (value instanceof Map) {
			for (Iterator it = ((Map) value).entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				entry.setValue(withBase(entry.getValue()));
			}
		} else if (value instanceof List) {
			for (int i = 0; i < ((List) value).size(); i++) {
				((List) value).set(i, withBase(((List) value).get(i)));
			}
		} else if (((String) value).startsWith("/")) {
			return BASE + value;
		}
		return value;
	}

	private static byte[] resource(String name) throws IOException {
		InputStream in = NewsServer.class.getClassLoader().getResourceAsStream(name);
		if (in == null) {
			throw new IOException(name + " is not on the classpath");
		}
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}

	/** Adds the fields of a form ("a=1&b=%D6%D0") to params, decoded as GBK. */
	private static void readForm(String form, Map params) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		String[] pairs = form.split("&");
		for (int i = 0; i < pairs.length; i++) {
			int eq = pairs[i].indexOf('=');
			String name = eq < 0 ? pairs[i] : pairs[i].substring(0, eq);
			String value = eq < 0 ? "" : pairs[i].substring(eq + 1);
			params.put(URLDecoder.decode(name, "GBK"), URLDecoder.decode(value, "GBK"));
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/app/")) {
				path = path.substring(4);
			}
			Map params = new HashMap();
			readForm(exchange.getRequestURI().getRawQuery(), params);
			readForm(new String(exchange.getRequestBody().readAllBytes(), "ISO-8859-1"), params);
			if (path.startsWith("/img/")) {
				send(exchange, 200, "image/png", image);
			} else if (path.startsWith("/page/") && path.endsWith(".html")) {
				Map article = (Map) articles.get(path.substring(6, path.length() - 5));
				if (article == null) {
					send(exchange, 404, "text/plain", "no such page");
				} else {
					send(exchange, 200, "text/html", page(article));
				}
			} else if (path.equals("/picDetail.txt")) {
				send(exchange, 200, "text/plain", JSON.toJson(photoSet));
			} else if (path.equals("/sjpp/mrcw/appfk.php")) {
				send(exchange, 200, "text/plain", feedback(params));
			} else if (path.startsWith("/sjpp/")) {
				Object reply = answer(path.substring(6), params);
				if (reply == null) {
					// the error also goes in the headers, its GBK bytes carried as ISO-8859-1 chars
					exchange.getResponseHeaders().set("ErrorCode", "404");
					exchange.getResponseHeaders().set("ErrorMessage", new String("接口不存在".getBytes(GBK), "ISO-8859-1"));
					send(exchange, 404, "text/plain", "not found");
				} else {
					send(exchange, 200, "application/json", JSON.toJson(reply));
				}
			} else {
				send(exchange, 404, "text/plain", "not found");
			}
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
		send(exchange, status, type + "; charset=GBK", text.getBytes(GBK));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/**
	 * The JSON reply of one endpoint under /sjpp/, or null where there is none.
	 */
	private Object answer(String name, Map params) {
		if (name.equals("mrcw/ssyc.php")) {
			String keyword = param(params, "ssyc");
			List found = new ArrayList();
			for (Iterator it = sections.values().iterator(); it.hasNext();) {
				for (Iterator a = ((List) ((Map) it.next()).get("info")).iterator(); a.hasNext();) {
					Map article = (Map) a.next();
					if (((String) article.get("subject")).contains(keyword)) {
						found.add(article);
					}
				}
			}
			return map("info", counted(found));
		}
		if (name.startsWith("mrcw/") && name.endsWith(".php")) {
			Map section = (Map) sections.get(name.substring(5, name.length() - 4));
			if (section == null) {
				return null;
			}
			int page = 1;
			try {
				page = Math.max(1, Integer.parseInt(param(params, "gdp")));
			} catch (NumberFormatException e) {
				// no page number: the first page
			}
			List info = (List) section.get("info");
			int from = Math.min((page - 1) * PAGE_SIZE, info.size());
			List items = new ArrayList(info.subList(from, Math.min(from + PAGE_SIZE, info.size())));
			Map end = map("page", String.valueOf(page));
			end.put("total", String.valueOf(info.size()));
			items.add(end);
			Map reply = map("focus", counted((List) section.get("focus")));
			reply.put("info", items);
			return reply;
		}
		if (name.equals("cominfo.php")) {
			List list = (List) comments.get(param(params, "aid"));
			return map("info", counted(list == null ? new ArrayList() : list));
		}
		if (name.equals("commu.php")) {
			String aid = param(params, "aid");
			String content = param(params, "content");
			if (!articles.containsKey(aid) || content.isEmpty()) {
				return map("iscommu", "0");
			}
			if (!comments.containsKey(aid)) {
				comments.put(aid, new ArrayList());
			}
			Map comment = map("mname", param(params, "mname"));
			comment.put("createdate", String.valueOf(System.currentTimeMillis() / 1000));
			comment.put("content", content);
			((List) comments.get(aid)).add(0, comment);
			return map("iscommu", "1");
		}
		if (name.equals("reg.php")) {
			return register(param(params, "mname"), param(params, "password"), param(params, "openid"));
		}
		if (name.equals("login.php")) {
			Map user = user("mname", param(params, "mname"));
			String password = param(params, "password");
			if (user == null || password.isEmpty() || !password.equals(user.get("password"))) {
				return userReply("0", param(params, "mname"), "", "");
			}
			return userReply("1", (String) user.get("mname"), (String) user.get("mid"), password);
		}
		if (name.equals("mebmer.php")) {
			Map user = user("mid", param(params, "mid"));
			if (user == null || !user.get("mname").equals(param(params, "mname"))
					|| !user.get("password").equals(param(params, "password"))) {
				return null;
			}
			Map profile = map("mname", user.get("mname"));
			String[] fields = { "birthday", "qq", "sex", "profession", "education", "phone", "diqu" };
			for (int i = 0; i < fields.length; i++) {
				profile.put(fields[i], "");
			}
			return profile;
		}
		return null;
	}

	/**
	 * Registers a name with its password, or finds or makes the user of an openid (named by it,
	 * with no password).
	 */
	private Map register(String mname, String password, String openid) {
		Map user;
		if (!openid.isEmpty()) {
			user = user("openid", openid);
			if (user == null) {
				user = newUser(openid, "", openid);
			}
		} else if (mname.isEmpty() || password.isEmpty() || user("mname", mname) != null) {
			return userReply("0", mname, "", "");
		} else {
			user = newUser(mname, password, "");
		}
		return userReply("1", (String) user.get("mname"), (String) user.get("mid"), (String) user.get("password"));
	}

	private Map newUser(String mname, String password, String openid) {
		Map user = map("mid", String.valueOf(users.size() + 1));
		user.put("mname", mname);
		user.put("password", password);
		user.put("openid", openid);
		users.add(user);
		return user;
	}

	/** The registered user whose field key holds value, or null. */
	private Map user(String key, String value) {
		for (Iterator it = users.iterator(); it.hasNext();) {
			Map user = (Map) it.next();
			if (user.get(key).equals(value)) {
				return user;
			}
		}
		return null;
	}

	private static Map userReply(String isreg, String mname, String mid, String password) {
		Map reply = map("isreg", isreg);
		reply.put("mname", mname);
		reply.put("mid", mid);
		reply.put("password", password);
		return reply;
	}

	/** Keeps a non-empty feedback with the sender's phone; answers "1", or "0" for an empty one. */
	private String feedback(Map params) {
		String content = param(params, "content");
		if (content.isEmpty()) {
			return "0";
		}
		Map entry = map("content", content);
		entry.put("twtel", param(params, "twtel"));
		feedback.add(entry);
		return "1";
	}

	/** The article's page: its title, class, summary and pictures. */
	private static String page(Map article) {
		StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"GBK\"><title>");
		b.append(article.get("subject")).append("</title></head><body><h1>").append(article.get("subject"));
		b.append("</h1><p>").append(article.get("class1")).append("</p>");
		List pictures = new ArrayList();
		if (article.containsKey("thumbs")) {
			for (Iterator it = ((List) article.get("thumbs")).iterator(); it.hasNext();) {
				pictures.add(((Map) it.next()).get("thumb"));
			}
		} else {
			pictures.add(article.containsKey("thumbb") ? article.get("thumbb") : article.get("thumb"));
		}
		for (Iterator it = pictures.iterator(); it.hasNext();) {
			b.append("<p><img src=\"").append(it.next()).append("\"></p>");
		}
		return b.append("<p>").append(article.get("abstract")).append("</p></body></html>").toString();
	}

	/** A copy of items with the closing record, the count of the items, at its end. */
	private static List counted(List items) {
		List list = new ArrayList(items);
		list.add(map("total", String.valueOf(items.size())));
		return list;
	}

	private static String param(Map params, String name) {
		String value = (String) params.get(name);
		return value == null ? "" : value;
	}

	private static Map map(String key, Object value) {
		Map map = new LinkedHashMap();
		map.put(key, value);
		return map;
	}
}
