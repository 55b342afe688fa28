// Stand-in for the share and sign-in service: the name of one of its platforms.
package cn.sharesdk.wechat.moments;

public class WechatMoments {

	public static final String NAME = "WechatMoments";
}
