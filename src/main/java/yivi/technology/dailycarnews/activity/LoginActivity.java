/*
 * Signs a user in either with a typed name and password, or through QQ, WeChat or Sina Weibo via
 * ShareSDK. The form path posts the name and password to sjpp/login.php and hands the reply to
 * LoginCallback. On the third-party path, onComplete, onCancel and onError each pack an outcome
 * code into arg1 of a Message and send it through UIHandler to handleMessage. On success,
 * handleMessage posts the platform user id as openid to sjpp/reg.php, answered by
 * LoginCachedCallback. The form path, and the third-party path on success, set result 10002 with
 * the intent that started the activity.
 */
package yivi.technology.dailycarnews.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.cache.FavoriteDao;
import yivi.technology.dailycarnews.cache.NetworkUtil;
import yivi.technology.dailycarnews.model.NetRequest;
import yivi.technology.dailycarnews.parser.RegisterParser;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {

    /**
     * 登录
     */
    private TextView registerText;
    private ImageButton loginQqButton;
    private ImageButton loginWeiboButton;
    private ImageButton loginWechatButton;
    private Button commitButton;

    /**
     * 用户名密码
     */
    private EditText usernameInput;
    private EditText passwordInput;

    private ImageButton backButton;
    private RelativeLayout clickableRegion;

    /**
     * The left, center and right layouts act as larger touch areas for the QQ, WeChat and Weibo
     * buttons, and onClick treats each layout like its button.
     */
    private LinearLayout leftLayout;
    private LinearLayout centerLayout;
    private LinearLayout rightLayout;

    String status;
    String mid;
    String mname;
    String pwd;

    FavoriteDao userService;

    /**
     * Holds the platform user id saved by onComplete and sent as openid by handleMessage; it is
     * null until a third-party login succeeds.
     */
    private String userId;

    @Override
    protected void showLoading() {

    }

    @Override
    protected void hideLoading() {

    }

    @Override
    protected void initViews() {

        usernameInput = (EditText) findViewById(R.id.username);
        passwordInput = (EditText) findViewById(R.id.password);
        commitButton = (Button) findViewById(R.id.commit);
        loginQqButton = (ImageButton) findViewById(R.id.loginbyqq);

        leftLayout = (LinearLayout) findViewById(R.id.left);
        rightLayout = (LinearLayout) findViewById(R.id.right);
        loginWeiboButton = (ImageButton) findViewById(R.id.loginbysinaweibo);
        centerLayout = (LinearLayout) findViewById(R.id.center);
        loginWechatButton = (ImageButton) findViewById(R.id.loginbywechat);

        registerText = (TextView) findViewById(R.id.regist);
        clickableRegion = (RelativeLayout) findViewById(R.id.clickable_region);

        backButton = (ImageButton) findViewById(R.id.img_back);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.login);
    }

    @Override
    protected void initData() {
        userService = new FavoriteDao(context);
    }

    @Override
    protected void bindListeners() {
        commitButton.setOnClickListener(this);

        loginQqButton.setOnClickListener(this);
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        loginWeiboButton.setOnClickListener(this);
        centerLayout.setOnClickListener(this);
        loginWechatButton.setOnClickListener(this);

        registerText.setOnClickListener(this);

        clickableRegion.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void afterInit() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.commit:
                // Only checks that neither field is empty, so whitespace-only input passes. The
                // result code is set before the network check, so the caller gets 10002 even when
                // no request is sent because the device is offline.
                if (!"".equals(usernameInput.getText().toString()) && !"".equals(passwordInput.getText().toString())) {
                    setResult(10002, getIntent());
                    System.out.println("setResult---");

                    NetRequest request = new NetRequest();
                    request.setUrl("sjpp/login.php");
                    request.setContext(context);
                    request.setHandler(new RegisterParser());
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("mname", usernameInput.getText().toString());
                    params.put("password", passwordInput.getText().toString());
                    request.setParams(params);

                    // When offline, a toast is shown and the request built above is dropped.
                    if (!NetworkUtil.isNetworkAvailable(this)) {
                        Toast.makeText(context, "无法连接到网络，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else {
                        request(request, 1, new LoginCallback(this));
                    }
                } else {
                    Toast.makeText(context, "请填写完整的用户名和密码！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.left:
            case R.id.loginbyqq:
                // showUser(null) asks ShareSDK for the current user of that platform. Because this
                // activity is the action listener, the outcome arrives in onComplete, onError or
                // onCancel.
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(this);
                qq.showUser(null);
                break;
            case R.id.center:
            case R.id.loginbywechat:
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(this);
                wechat.showUser(null);
                break;
            case R.id.right:
            case R.id.loginbysinaweibo:
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.setPlatformActionListener(this);
                weibo.showUser(null);
                break;
            case R.id.regist:
                startActivity(new Intent(context, RegisterActivity.class));
                break;
            case R.id.img_back:
            case R.id.clickable_region:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // arg1 carries the outcome that handleMessage reads: 1 success, 2 error, 3 cancel. arg2
        // keeps the action code, and what and obj are not read there.
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        // userId is set before the message is posted, since handleMessage reads it.
        userId = platform.getDb().getUserId();
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // The stack trace is printed before the error is forwarded, and obj holds the Throwable
        // instead of the platform.
        t.printStackTrace();
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = t;
        UIHandler.sendMessage(msg, this);
        // Logs the error event with ShareSDK for that platform, after the message is already
        // queued.
        ShareSDK.logDemoEvent(4, platform);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Switches on arg1 only, so the codes 1, 2 and 3 set by the listener methods choose the
        // branch, and any other value does nothing.
        switch (msg.arg1) {

            case 1: {
                // 成功，用第三方用户标识注册到服务器

                setResult(10002, getIntent());

                NetRequest request = new NetRequest();
                request.setUrl("sjpp/reg.php");
                request.setContext(context);
                request.setHandler(new RegisterParser());
                HashMap<String, String> params = new HashMap<String, String>();
                // userId comes from onComplete, and the server is sent only this openid with no
                // password.
                params.put("openid", userId);

                request.setParams(params);

                // With no network the registration is skipped without any message, even though
                // result 10002 was already set.
                if (NetworkUtil.isNetworkAvailable(request.getContext())) {
                    request(request, 1, new LoginCachedCallback(this));
                }

            }
            break;
            case 2: {
                // 失败
                Toast.makeText(this, "...失败", Toast.LENGTH_SHORT).show();
            }
            break;
            case 3: {
                // 取消
                Toast.makeText(this, "取消····", Toast.LENGTH_SHORT).show();
            }
            break;

        }
        return false;
    }

}
