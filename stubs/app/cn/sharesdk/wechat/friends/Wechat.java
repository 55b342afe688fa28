// Stand-in for the share and sign-in service: the name of one of its platforms.
package cn.sharesdk.wechat.friends;

public class Wechat {

	public static final String NAME = "Wechat";
}
