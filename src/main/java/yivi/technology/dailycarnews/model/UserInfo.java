package yivi.technology.dailycarnews.model;

/**
 * 登录用户信息: name, member id, password and login flag of the row read from the userinfo
 * table.
 */
public class UserInfo {
	private String name;
	private String id;
	private String password;
	private int isLogin;

	/**
	 * The order is name, id, password, flag. FavoriteDao.insertUser, as the tests call it, takes
	 * mid first and then name.
	 */
	public UserInfo(String name, String id, String password, int isLogin) {
		this.name = name;
		this.id = id;
		this.password = password;
		this.isLogin = isLogin;
	}

	public String getName() {
		return name;
	}

	/**
	 * <p>member id (MID)</p>
	 */
	public String getId() {
		return id;
	}

	public String getPassword() {
		return password;
	}

}
