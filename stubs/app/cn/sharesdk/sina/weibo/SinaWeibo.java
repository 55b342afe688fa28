// Stand-in for the share and sign-in service: the name of one of its platforms.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

	public static final String NAME = "SinaWeibo";
}
