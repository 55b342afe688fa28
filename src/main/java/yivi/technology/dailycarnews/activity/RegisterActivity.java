/*
 * Registration screen that sends the entered user name and password to the server's registration
 * endpoint. On commit it checks that neither field is empty. It then builds a NetRequest with the
 * relative URL, a RegisterParser and the two POST fields, and passes it to the base class request
 * method with a RegisterCallback, but only when a network is available. When offline or when a
 * field is empty, it shows a centered toast instead. The back button and title region finish the
 * activity.
 */
package yivi.technology.dailycarnews.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.HashMap;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.cache.FavoriteDao;
import yivi.technology.dailycarnews.cache.NetworkUtil;
import yivi.technology.dailycarnews.model.NetRequest;
import yivi.technology.dailycarnews.parser.RegisterParser;

public class RegisterActivity extends BaseActivity {
    /**
     * views
     */
    private Button commitButton;
    private EditText usernameInput, passwordInput;
    private RelativeLayout clickableRegion;
    private ImageButton backButton;
    Toast toast;

    /**
     * others
     */
    FavoriteDao dbHelper;
    String status, mid, mname, pwd;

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
        clickableRegion = (RelativeLayout) findViewById(R.id.clickable_region);
        backButton = (ImageButton) findViewById(R.id.img_back);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.register);
    }

    @Override
    protected void initData() {
        dbHelper = new FavoriteDao(context);
    }

    // bind listeners
    @Override
    protected void bindListeners() {
        commitButton.setOnClickListener(this);
        clickableRegion.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void afterInit() {

    }

    @Override
    public void onClick(View v) {
        // Base class handling runs first for every click.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.clickable_region:
            case R.id.img_back:
                // Both the back button and the title region close the screen without sending
                // anything.
                finish();
                break;

            case R.id.commit:
                // Both fields must be non-empty; the text is not trimmed, so a single space counts
                // as filled in.
                if (!("".equals(usernameInput.getText().toString()) || "".equals(passwordInput.getText().toString()))) {
                    // initialize a new network request
                    NetRequest request = new NetRequest();
                    request.setUrl("sjpp/reg.php");
                    request.setContext(context);
                    request.setHandler(new RegisterParser());
                    HashMap<String, String> postDatas = new HashMap<>();
                    // The raw input text is posted exactly as entered, read again from the inputs
                    // rather than reused from the check above.
                    postDatas.put("mname", usernameInput.getText().toString());
                    postDatas.put("password", passwordInput.getText().toString());
                    request.setParams(postDatas);

                    // make a network request
                    if (NetworkUtil.isNetworkAvailable(this)) {
                        request(request, 1, new RegisterCallback(this));
                    } else {
                        // Every toast in this screen reuses the toast field and is shown 200 px
                        // below center.
                        toast = Toast.makeText(context, "\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 200);
                        toast.show();
                    }

                } else {
                    // show the user the message that the user name or password is incomplete
                    toast = Toast.makeText(context, "\u8bf7\u586b\u5199\u5b8c\u6574\u7684\u7528\u6237\u540d\u548c\u5bc6\u7801\uff01", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 200);
                    toast.show();
                }
                break;
        }
    }


}
