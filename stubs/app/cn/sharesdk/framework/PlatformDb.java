// Stand-in for the share and sign-in service: what a Platform keeps of its signed-in user.
package cn.sharesdk.framework;

public class PlatformDb {

	String userId;

	/** Null until showUser has signed in. */
	public String getUserId() {
		return userId;
	}
}
