/*
 * Sends one request to the news server and returns a two-element String array. Element 0 holds the
 * HTTP status, a server ErrorCode header, or a local code ("-1" for no network, "10000" for a
 * failure), and element 1 holds the body or a message. postRequest form-encodes the caller's
 * params plus common device params in GBK, while getRequest builds its URL from a base chosen by
 * Constant.TEST. Both create a fresh client, route through a fixed proxy on WAP-type networks,
 * read the body as GBK (gunzipping when Content-Encoding is gzip) and shut the client down in
 * finally. The client, response, stream, errorMessage and failCount are static shared fields, and
 * both methods are synchronized on the class so only one request uses them at a time.
 */
package yivi.technology.dailycarnews.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;

import yivi.technology.dailycarnews.model.NetRequest;

/**
 * 
 * HTTP请求工具类
 */
public class HttpClientUtil {
	/** HTTP请求 */
	public static DefaultHttpClient httpClient = null;
	/** HTTP响应 */
	public static HttpResponse response;
	/** HTTP响应流 */
	public static InputStream responseStream;
	/** 第几次访问服务器 */
	public static int failCount = 0;

	/**
	 * Decoded ErrorMessage header of the last request that failed with a nonzero ErrorCode; it is
	 * returned as element 1 of that result.
	 */
	public static String errorMessage;

	/**
	 * 将输入流转换为String
	 * 
	 * @param inStream
	 *            输入流
	 * @return 输入流字符串形式
	 * @throws IOException
	 */
	public static String readStream(InputStream inStream, String charset)
			throws IOException {
		// Copies the stream in 1 KB chunks into memory, closes both streams, and only then decodes
		// all bytes at once, so a multi-byte character split across two chunks is not broken.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		byte[] data = outStream.toByteArray();
		outStream.close();
		inStream.close();
		return new String(data, charset);
	}
	
	public static String readGzipStream(InputStream inStream, String charset)
			throws IOException {
		// Same flow as readStream, but the input is wrapped in a GZIP decoder first, so the
		// decoded size can be much larger than the bytes received.
		GZIPInputStream gzipStream = new GZIPInputStream(inStream);
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = gzipStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		byte[] data = outStream.toByteArray();
		outStream.close();
		gzipStream.close();
		inStream.close();
		return new String(data, charset);
	}

	/**
	 * 添加公共请求参数
	 * 
	 * @param params
	 *            请求参数
	 * @param req
	 *            请求
	 * @return 添加后的请求参数
	 */
	public static HashMap addCommonParams(HashMap params,
			NetRequest req) {
		// Adds fixed keys to the caller's map in place and returns that same map. The udid comes
		// from TelephonyManager.getDeviceId, which needs the phone-state permission, and
		// appversion is left out if the package lookup fails.
		params.put("appkey", "YOUR_APP_KEY");
		params.put("osversion", Build.VERSION.RELEASE);
		params.put("udid", ((TelephonyManager) req.getContext()
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
		params.put("os", "Android");
		// 版本号
		PackageManager pm;
		try {
			pm = req.getContext().getPackageManager();
			PackageInfo pi;
			pi = pm.getPackageInfo(req.getContext().getPackageName(), 0);
			params.put("appversion", pi.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * POST请求
	 * 
	 * @param req
	 *            请求
	 * @return [0] 状态码或错误码 [1] 返回内容或错误信息
	 */
	public synchronized static String[] postRequest(
			 NetRequest req) {
		// 设置线程优先级
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		int httpStatusCode = 0;// 本次Http请求访问的服务器的状态码
		String result = null;
		try {
			// With no active network this returns {"-1", "网络错误"} before any client is created, so
			// the finally block finds httpClient null.
			if (!NetworkUtil.isNetworkAvailable(req.getContext())) {
				return new String[] { "-1", "网络错误" };
			}
			httpClient = new DefaultHttpClient();
			/** 节点 */
			HttpHost proxy = null;
			// Requests on the cmwap, 3gwap and uniwap APNs go through this fixed HTTP proxy on
			// port 80; every other network type connects directly.
			if (NetworkUtil.getNetworkType(req.getContext()).equals("cmwap")
					|| NetworkUtil.getNetworkType(req.getContext()).equals(
							"3gwap")
					|| NetworkUtil.getNetworkType(req.getContext()).equals(
							"uniwap")) {
				proxy = new HttpHost("10.0.0.172", 80, "http");
			}
			if (NetworkUtil.getNetworkType(req.getContext()).equals("cmwap")
					|| NetworkUtil.getNetworkType(req.getContext()).equals(
							"3gwap")
					|| NetworkUtil.getNetworkType(req.getContext()).equals(
							"uniwap")) {
				httpClient.getParams().setParameter(
						ConnRoutePNames.DEFAULT_PROXY, proxy); // 设置代理
			}

			Logger.infoWithTag("NET_ADD", "http://www.newsapp.example/" + req.getUrl());
			// The POST URL is the fixed site root plus req.getUrl(). Unlike getRequest, this path
			// ignores Constant.TEST and the /app/ segment and sets no timeouts.
			HttpPost request = new HttpPost("http://www.newsapp.example/" + req.getUrl());

			// 封装参数
			ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
			HashMap params = req.getParams();
			params = addCommonParams(params, req);
			Logger.infoWithTag("tag", params + "");

			// Each key and value is cast to String, so a non-String entry throws
			// ClassCastException, which the outer catch turns into a "10000" result.
			for (Iterator iter = params.entrySet().iterator(); iter.hasNext();) {
				Map.Entry element = (Map.Entry) iter.next();
				nvps.add(new BasicNameValuePair((String) element.getKey(),
						(String) element.getValue()));
			}

			try {
				// The form body is encoded as GBK. If that encoding were unsupported, the request
				// would go out with no entity.
				request.setEntity(new UrlEncodedFormEntity(nvps, "GBK"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			response = httpClient.execute(request);
			StatusLine statusLine = response.getStatusLine();
			if (statusLine == null) {
				// failCount++ logs the count before incrementing it; NetworkUtil resets the
				// counter to 0 at the end of each fetch.
				Logger.info("----->>>> " + "第" + failCount++ + "次访问"
						+ " -->>>");
				return new String[] { "10000", "服务器无响应" };
			}
			httpStatusCode = statusLine.getStatusCode();

			HttpEntity entity = response.getEntity();
			if (entity == null) {
				Logger.info("----->>>> " + "第" + failCount++ + "次访问"
						+ " -->>>");
				// A response with no entity still returns its real status code, paired with an
				// empty body.
				return new String[] { "" + httpStatusCode, "" };
			}
			Header errorCodeHeader = response.getFirstHeader("ErrorCode");
			Header errorMessageHeader = response.getFirstHeader("ErrorMessage");
			Header encodingHeader = response.getFirstHeader("Content-Encoding");
			String errorCode = errorCodeHeader != null ? errorCodeHeader
					.getValue() : null;
			String errorMessageStr = errorMessageHeader != null ? errorMessageHeader
					.getValue() : null;

			// A present ErrorCode header other than "0" overrides the HTTP status. For example,
			// ErrorCode 3 on a 200 response returns {"3", message}, so callers do not see "200".
			if (!TextUtils.isEmpty(errorCode) && !"0".equals(errorCode)) {
				if (TextUtils.isEmpty(errorMessageStr)) {
					errorMessage = "";
				} else {
					try {
						// The header text is turned back into its ISO-8859-1 bytes, one byte per
						// char, and those bytes are decoded as GBK, so a message sent as raw GBK
						// bytes reads as Chinese text.
						errorMessage = new String(
								errorMessageStr.getBytes("iso-8859-1"), "GBK");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				Logger.info("----->>>> " + "第" + failCount++ + "次访问"
						+ " -->>>");
				return new String[] { errorCode, errorMessage };
			}
			responseStream = entity.getContent();
			// 数据过大时可能内存溢出
			try {
				// Gzip is chosen only from the Content-Encoding header value, compared
				// case-insensitively; a missing or different value reads the body as-is.
				if (encodingHeader != null&&encodingHeader.getValue().equalsIgnoreCase("gzip")) {	
					Logger.info("send gzip 压缩");
					result = readGzipStream(responseStream, "GBK");
				} else {
					Logger.info("无压缩");
					result = readStream(responseStream, "GBK");
				}
			} catch (OutOfMemoryError e) {
				// A body too large to read is a failed request, not a reply with no content.
				e.printStackTrace();
				return new String[] { "10000", "服务器网络无响应" };
			}
			// Any status, including non-200 ones such as 404, is returned here with its body;
			// deciding success is left to the caller.
			return new String[] { "" + httpStatusCode, result };
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, such as a failed connect, maps to the same {"10000", ...} result as
			// an oversized body.
			return new String[] { "10000", "服务器网络无响应" };
		} finally {
			// Shutting down the connection manager releases the connection, and nulling the shared
			// field lets the next call start with a fresh client.
			if (httpClient != null) {
				// 最后关闭连接
				httpClient.getConnectionManager().shutdown();
				httpClient = null;
			}
		}
	}

	/**
	 * GET请求
	 * 
	 * @param req
	 *            请求
	 * @return [0] 状态码或错误码 [1] 返回内容或错误信息
	 */
	public synchronized static String[] getRequest( NetRequest req) {
		// 设置线程优先级
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		int httpStatusCode = 0;// 本次Http请求访问的服务器的状态码
		String result = null;
		// Unlike postRequest, a missing network throws an unchecked RuntimeException here, outside
		// the try, so it reaches the caller instead of becoming an error code.
		if (!NetworkUtil.isNetworkAvailable(req.getContext())) {
			throw new RuntimeException();
		}
		try {
			httpClient = new DefaultHttpClient();
			/** 节点 */
			HttpHost proxy = null;
			if (NetworkUtil.getNetworkType(req.getContext()).equals("cmwap")
					|| NetworkUtil.getNetworkType(req.getContext()).equals(
							"3gwap")
					|| NetworkUtil.getNetworkType(req.getContext()).equals(
							"uniwap")) {
				proxy = new HttpHost("10.0.0.172", 80, "http");
			}
			if (NetworkUtil.getNetworkType(req.getContext()).equals("cmwap")
					|| NetworkUtil.getNetworkType(req.getContext()).equals(
							"3gwap")
					|| NetworkUtil.getNetworkType(req.getContext()).equals(
							"uniwap")) {
				httpClient.getParams().setParameter(
						ConnRoutePNames.DEFAULT_PROXY, proxy); // 设置代理
			}
			// 设置超时时间
			httpClient.getParams().setParameter(
					HttpConnectionParams.CONNECTION_TIMEOUT, 10000);
			httpClient.getParams().setParameter(
					HttpConnectionParams.SO_TIMEOUT, 10000);
			String url = req.getUrl();
			Logger.infoWithTag("NET_NEW", url);
			// The default base includes /app/, and Constant.TEST "test" or "other" switches to the
			// site root. For example, url "news/list" gives .../app/news/list by default and
			// .../news/list in test.
			String baseUrl = "http://www.newsapp.example/app/";
			if("test".equals(Constant.TEST)){
				baseUrl = "http://www.newsapp.example/";
			}else if("other".equals(Constant.TEST)){
				baseUrl = "http://www.newsapp.example/";
			}
			 
			Logger.infoWithTag("NET_ADD", baseUrl + url);
			System.out.println("Constant.TEST--"+Constant.TEST+"--flag--"+"check".equals(Constant.TEST)+"---requestUrl---"+baseUrl + url);  
			HttpGet request = new HttpGet(baseUrl + url);
			
			response = httpClient.execute(request);
			StatusLine statusLine = response.getStatusLine();
			if (statusLine == null) {
				Logger.info("----->>>> " + "第" + failCount++ + "次访问"
						+ " -->>>");
				return new String[] { "10000", "服务器无响应" };
			}
			httpStatusCode = statusLine.getStatusCode();
			HttpEntity entity = response.getEntity();  
			if (entity == null) {
				Logger.info("----->>>> " + "第" + failCount++ + "次访问"
						+ " -->>>");
				return new String[] { "" + httpStatusCode, "" };
			}
			Header errorCodeHeader = response.getFirstHeader("ErrorCode");
			Header errorMessageHeader = response.getFirstHeader("ErrorMessage");
			Header encodingHeader = response.getFirstHeader("Content-Encoding");
			String errorCode = errorCodeHeader != null ? errorCodeHeader
					.getValue() : null;
			String errorMessageStr = errorMessageHeader != null ? errorMessageHeader
					.getValue() : null;
			if (!TextUtils.isEmpty(errorCode) && !"0".equals(errorCode)) {
				if (TextUtils.isEmpty(errorMessageStr)) {
					errorMessage = "";
				} else {
					try {
						errorMessage = new String(
								errorMessageStr.getBytes("iso-8859-1"), "GBK");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				Logger.info("----->>>> " + "第" + failCount++ + "次访问"
						+ " -->>>");
				return new String[] { errorCode, errorMessage };
			}
			responseStream = entity.getContent();
			try {
				if (encodingHeader != null&&encodingHeader.getValue().equalsIgnoreCase("gzip")) {	
					Logger.info("send gzip 压缩");
					result = readGzipStream(responseStream, "GBK");
				} else {
					Logger.info("无压缩");
					result = readStream(responseStream, "GBK");
				}
			} catch (OutOfMemoryError e) {
				// A body too large to read is a failed request, not a reply with no content.
				e.printStackTrace();
				return new String[] { "10000", "服务器网络无响应" };
			}
		} catch (Exception e) {
			// The failure log shows whatever status and result were gathered before the exception.
			Logger.info("----->>>> " + "第" + failCount++ + "次访问" + " -->>>"
					+ httpStatusCode + result);
			e.printStackTrace();
			return new String[] { "10000", "服务器网络无响应" };
		} finally {
			if (httpClient != null) {
				// 最后关闭连接
				httpClient.getConnectionManager().shutdown();
				httpClient = null;
			}
		}
		// The result is returned after finally has shut the client down, which works because the
		// body was already read fully into memory.
		Logger.info("----->>>> " + "第" + failCount++ + "次访问" + " -->>>"
				+ httpStatusCode + result);
		return new String[] { "" + httpStatusCode, result };
	}
	

}
