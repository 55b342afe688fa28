package yivi.technology.dailycarnews.cache;

/**
 * 请求环境标记。
 * TEST picks the base address in HttpClientUtil ("test", "other", or empty for the default); it
 * is set before a request and emptied by NetworkUtil.fetchGetData after each one.
 */
public class Constant {

	/**
	 * One value is shared by every request, so it must be set just before the request that needs
	 * it.
	 */
	public static String TEST = "";

}
