/*
 * Hosts the five-tab home screen. Each tab is a layout holding an icon button and a label, and all
 * fifteen views share one click handler. A tap paints the chosen layout with the selected color
 * and the rest with the unselected one, disables clicks on the chosen tab's three views and
 * enables the others, then adds a newly built fragment for that tab to main_center. initData
 * records screen density and size in AppConfig and adds the first tab's fragment. onCreate starts
 * ShareSDK and the shared image loader, and the back key needs two presses to quit.
 */
package yivi.technology.dailycarnews.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.cache.AppConfig;
import yivi.technology.dailycarnews.fragment.OriginalFragment;
import yivi.technology.dailycarnews.fragment.PicturesFragment;
import yivi.technology.dailycarnews.fragment.RecommendationFragment;
import yivi.technology.dailycarnews.fragment.SelfFragment;
import yivi.technology.dailycarnews.fragment.VideoFragment;

/**
 * 首页
 */
public class MainActivity extends BaseActivity {

    /**
     * Each tab has a layout, an icon and a label, and onClick handles all three alike, so tapping
     * any of them switches to that tab.
     */
    private RelativeLayout barOneLayout;
    private RelativeLayout barTwoLayout;
    private RelativeLayout barThreeLayout;
    private RelativeLayout barFourLayout;
    private RelativeLayout barFiveLayout;

    private ImageButton barOne;
    private ImageButton barTwo;
    private ImageButton barThree;
    private ImageButton barFour;
    private ImageButton barFive;

    private TextView barOneText;
    private TextView barTwoText;
    private TextView barThreeText;
    private TextView barFourText;
    private TextView barFiveText;

    /**
     * A FragmentTransaction can be committed only once, so every tab switch begins a new one;
     * these fields keep only the most recent transaction per tab.
     */
    private android.support.v4.app.FragmentTransaction initTransaction;
    private android.support.v4.app.FragmentTransaction recommendTransaction;
    private android.support.v4.app.FragmentTransaction originalTransaction;
    private android.support.v4.app.FragmentTransaction videoTransaction;
    private android.support.v4.app.FragmentTransaction picturesTransaction;
    private android.support.v4.app.FragmentTransaction selfTransaction;

    private android.support.v4.app.FragmentManager fragmentManager;

    /**
     * Each field holds the latest instance created for its tab; a new fragment is built on every
     * switch rather than reusing the old one.
     */
    private RecommendationFragment recommendationFragment;
    private OriginalFragment originalFragment;
    private VideoFragment videoFragment;
    private PicturesFragment picturesFragment;
    private SelfFragment selfFragment;

    /**
     * Process-wide Universal Image Loader instance, configured in onCreate.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Set by confirmExit on the first back press; while it is true, the next back press ends the
     * process.
     */
    boolean exitPending;

    /**
     * Receives the delayed message with what = 0 that confirmExit posts.
     */
    Handler handler = new MainHandler(this);

    @Override
    protected void showLoading() {

    }

    @Override
    protected void hideLoading() {

    }

    @Override
    protected void initViews() {
        // Requires the content view from initLayout, and must run before initData and
        // bindListeners, which use these fields.
        barOneLayout = (RelativeLayout) findViewById(R.id.bar_one_layout);
        barTwoLayout = (RelativeLayout) findViewById(R.id.bar_two_layout);
        barThreeLayout = (RelativeLayout) findViewById(R.id.bar_three_layout);
        barFourLayout = (RelativeLayout) findViewById(R.id.bar_four_layout);
        barFiveLayout = (RelativeLayout) findViewById(R.id.bar_five_layout);

        barOne = (ImageButton) findViewById(R.id.bar_one);
        barTwo = (ImageButton) findViewById(R.id.bar_two);
        barThree = (ImageButton) findViewById(R.id.bar_three);
        barFour = (ImageButton) findViewById(R.id.bar_four);
        barFive = (ImageButton) findViewById(R.id.bar_five);

        barOneText = (TextView) findViewById(R.id.bar_one_text);
        barTwoText = (TextView) findViewById(R.id.bar_two_text);
        barThreeText = (TextView) findViewById(R.id.bar_three_text);
        barFourText = (TextView) findViewById(R.id.bar_four_text);
        barFiveText = (TextView) findViewById(R.id.bar_five_text);


    }

    @Override
    protected void initLayout() {
        // Must run before initViews, since findViewById searches the view hierarchy set here.
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initData() {
        // Tab one starts selected, so its three views get the same non-clickable state that the
        // tab-one branch of onClick sets.
        barOneLayout.setClickable(false);
        barOne.setClickable(false);
        barOneText.setClickable(false);

        // Density is read from the resource metrics first. getMetrics then refills the same object
        // with the default display's values, and density is not read again.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        AppConfig.screenDensity = dm.density;

        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width and height in pixels go into static AppConfig fields, shared with any code that
        // reads them.
        AppConfig.screenWidth = dm.widthPixels;
        AppConfig.screenHeight = dm.heightPixels;

        fragmentManager = getSupportFragmentManager();
        // The first fragment is added with commitAllowingStateLoss, which does not throw if state
        // has already been saved, unlike the commit calls in onClick.
        initTransaction = fragmentManager.beginTransaction();
        recommendationFragment = new RecommendationFragment();
        initTransaction.add(R.id.main_center, recommendationFragment);
        initTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void bindListeners() {
        // All fifteen views route to onClick, and because the handler switches on view id, the
        // icon, label and layout of a tab behave alike.
        barOne.setOnClickListener(this);
        barTwo.setOnClickListener(this);
        barThree.setOnClickListener(this);
        barFour.setOnClickListener(this);
        barFive.setOnClickListener(this);

        barOneText.setOnClickListener(this);
        barTwoText.setOnClickListener(this);
        barThreeText.setOnClickListener(this);
        barFourText.setOnClickListener(this);
        barFiveText.setOnClickListener(this);

        barOneLayout.setOnClickListener(this);
        barTwoLayout.setOnClickListener(this);
        barThreeLayout.setOnClickListener(this);
        barFourLayout.setOnClickListener(this);
        barFiveLayout.setOnClickListener(this);
    }

    @Override
    protected void afterInit() {

    }

    @Override
    public void onClick(View v) {
        // Every branch follows the same three steps: recolor all five layouts, set the clickable
        // flags so only the chosen tab is disabled, then add that tab's fragment. For example,
        // tapping the label of tab three selects barThreeLayout, turns off clicks on
        // barThreeLayout, barThree and barThreeText, turns them on for the other twelve views, and
        // adds a new VideoFragment.
        switch (v.getId()) {
            case R.id.bar_one:
            case R.id.bar_one_text:
            case R.id.bar_one_layout:
                barOneLayout.setBackgroundColor(getResources().getColor(R.color.main_bottom_sel_bg));
                barTwoLayout.setBackgroundColor(getResources().getColor(R.color.main_bottom_unsel_bg));
                barThreeLayout.setBackgroundColor(getResources().getColor(R.color.main_bottom_unsel_bg));
                barFourLayout.setBackgroundColor(getResources().getColor(R.color.main_bottom_unsel_bg));
                barFiveLayout.setBackgroundColor(getResources().getColor(R.color.main_bottom_unsel_bg));

                // Making the selected tab unclickable keeps a second tap on it from adding another
                // copy of the same fragment.
                barOneLayout.setClickable(false);
                barOne.setClickable(false);
                barOneText.setClickable(false);

                barTwoLayout.setClickable(true);
                barTwo.setClickable(true);
                barTwoText.setClickable(true);

                barThreeLayout.setClickable(true);
                barThree.setClickable(true);
                barThreeText.setClickable(true);

                barFourLayout.setClickable(true);
                barFour.setClickable(true);
                barFourText.setClickable(true);

                barFiveLayout.setClickable(true);
                barFive.setClickable(true);
                barFiveText.setClickable(true);

                // add places the new fragment in main_center without removing fragments added by
                // earlier switches.
                recommendTransaction = fragmentManager.beginTransaction();
                recommendationFragment = new RecommendationFragment();

                recommendTransaction.add(R.id.main_center, recommendationFragment);
                recommendTransaction.commit();
                break;
            case R.id.bar_two:
            case R.id.bar_two_text:
            case R.id.bar_two_layout:
                barOneLayout.setBackgroundColor(getResources().getColor(R.color.main_bottom_unsel_bg));
                barTwoLayout.setBackgroundColor(getResources().getColor(R.color.main_bottom_sel_bg));
                barThreeLayout.setBackgroundColor(getResources().getColor(R.color.main_bottom_unsel_bg));
                barFourLayout.setBackgroundColor(getResources().getColor(R.color.main_bottom_unsel_bg));
                barFiveLayout.setBackgroundColor(getResources().getColor(R.color.main_bottom_unsel_bg));

                barOneLayout.setClickable(true);
                barOne.setClickable(true);
                barOneText.setClickable(true);

                barTwoLayout.setClickable(false);
                barTwo.setClickable(false);
                barTwoText.setClickable(false);

                barThreeLayout.setClickable(true);
                barThree.setClickable(true);
                barThreeText.setClickable(true);

                barFourLayout.setClickable(true);
                barFour.setClickable(true);
                barFourText.setClickable(true);

                barFiveLayout.setClickable(true);
                barFive.setClickable(true);
                barFiveText.setClickable(true);

                // Same steps as tab one, with a new OriginalFragment as the content.
                originalTransaction = fragmentManager.beginTransaction();
                originalFragment = new OriginalFragment();

                originalTransaction.add(R.id.main_center, originalFragment);
                originalTransaction.commit();
                break;
            case R.id.bar_three:
            case R.id.bar_three_text:
            case R.id.bar_three_layout:
                barOneLayout.setBackgroundColor(getResources().getColor(R.color.main_bottom_unsel_bg));
                barTwoLayout.setBackgroundColor(getResources().getColor(R.color.main_bottom_unsel_bg));
                barThreeLayout.setBackgroundColor(getResources().getColor(R.color.main_bottom_sel_bg));
                barFourLayout.setBackgroundColor(getResources().getColor(R.color.main_bottom_unsel_bg));
                barFiveLayout.setBackgroundColor(getResources().getColor(R.color.main_bottom_unsel_bg));

                barOneLayout.setClickable(true);
                barOne.setClickable(true);
                barOneText.setClickable(true);

                barTwoLayout.setClickable(true);
                barTwo.setClickable(true);
                barTwoText.setClickable(true);

                barThreeLayout.setClickable(false);
                barThree.setClickable(false);
                barThreeText.setClickable(false);

                barFourLayout.setClickable(true);
                barFour.setClickable(true);
                barFourText.setClickable(true);

                barFiveLayout.setClickable(true);
                barFive.setClickable(true);
                barFiveText.setClickable(true);

                // Tab three's content is a new VideoFragment.
                videoTransaction = fragmentManager.beginTransaction();
                videoFragment = new VideoFragment();

                videoTransaction.add(R.id.main_center, videoFragment);
                videoTransaction.commit();

                break;
            case R.id.bar_four:
            case R.id.bar_four_text:
            case R.id.bar_four_layout:
                barOneLayout.setBackgroundColor(getResources().getColor(R.color.main_bottom_unsel_bg));
                barTwoLayout.setBackgroundColor(getResources().getColor(R.color.main_bottom_unsel_bg));
                barThreeLayout.setBackgroundColor(getResources().getColor(R.color.main_bottom_unsel_bg));
                barFourLayout.setBackgroundColor(getResources().getColor(R.color.main_bottom_sel_bg));
                barFiveLayout.setBackgroundColor(getResources().getColor(R.color.main_bottom_unsel_bg));

                barOneLayout.setClickable(true);
                barOne.setClickable(true);
                barOneText.setClickable(true);

                barTwoLayout.setClickable(true);
                barTwo.setClickable(true);
                barTwoText.setClickable(true);

                barThreeLayout.setClickable(true);
                barThree.setClickable(true);
                barThreeText.setClickable(true);

                barFourLayout.setClickable(false);
                barFour.setClickable(false);
                barFourText.setClickable(false);

                barFiveLayout.setClickable(true);
                barFive.setClickable(true);
                barFiveText.setClickable(true);

                // Tab four adds a new PicturesFragment.
                picturesTransaction = fragmentManager.beginTransaction();
                picturesFragment = new PicturesFragment();

                picturesTransaction.add(R.id.main_center, picturesFragment);
                picturesTransaction.commit();
                break;
            case R.id.bar_five:
            case R.id.bar_five_text:
            case R.id.bar_five_layout:
                barOneLayout.setBackgroundColor(getResources().getColor(R.color.main_bottom_unsel_bg));
                barTwoLayout.setBackgroundColor(getResources().getColor(R.color.main_bottom_unsel_bg));
                barThreeLayout.setBackgroundColor(getResources().getColor(R.color.main_bottom_unsel_bg));
                barFourLayout.setBackgroundColor(getResources().getColor(R.color.main_bottom_unsel_bg));
                barFiveLayout.setBackgroundColor(getResources().getColor(R.color.main_bottom_sel_bg));

                barOneLayout.setClickable(true);
                barOne.setClickable(true);
                barOneText.setClickable(true);

                barTwoLayout.setClickable(true);
                barTwo.setClickable(true);
                barTwoText.setClickable(true);

                barThreeLayout.setClickable(true);
                barThree.setClickable(true);
                barThreeText.setClickable(true);

                barFourLayout.setClickable(true);
                barFour.setClickable(true);
                barFourText.setClickable(true);

                barFiveLayout.setClickable(false);
                barFive.setClickable(false);
                barFiveText.setClickable(false);

                // Tab five adds a new SelfFragment. Like the other tabs it uses commit, which
                // throws if the activity state has already been saved.
                selfTransaction = fragmentManager.beginTransaction();
                selfFragment = new SelfFragment();

                selfTransaction.add(R.id.main_center, selfFragment);
                selfTransaction.commit();


                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Everything below runs after super.onCreate returns, so whatever BaseActivity does in its
        // onCreate happens before ShareSDK, AppConfig.appContext and the image loader are set up
        // here.
        super.onCreate(savedInstanceState);
        ShareSDK.initSDK(context);

        // The application context is stored rather than the activity, so the static field does not
        // hold on to this screen.
        AppConfig.appContext = getApplicationContext();
        // Sets up the shared loader with library defaults built from this activity.
        imageLoader.init(ImageLoaderConfiguration.createDefault((this)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to confirmExit; every other key returns false without
        // calling super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }

        return false;
    }

    /**
     * 两秒内再按一次返回键退出程序
     */
    public void confirmExit() {
        // On the first press this sets the flag, shows a toast and posts a message with what = 0
        // to handler after 2000 ms. A press while the flag is still true calls System.exit(0). For
        // example, presses at 0 ms and 1500 ms quit, with the first press only queuing the message
        // due at 2000 ms.
        if (exitPending == false) {
            exitPending = true;

            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Message msg = Message.obtain();
            msg.what = 0;
            handler.sendMessageDelayed(msg, 2000);
        } else {
            // System.exit ends the whole process, not just this activity, so lifecycle callbacks
            // such as onDestroy are not guaranteed to run.
            System.exit(0);
        }
    }

}
