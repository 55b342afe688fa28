// Stand-in for the share and sign-in service: the name of one of its platforms.
package cn.sharesdk.tencent.qq;

public class QQ {

	public static final String NAME = "QQ";
}
