/*
 * Splash screen that shows its layout and, from initData, posts a LaunchMainRunnable on a static
 * handler to open MainActivity after 3000 ms. Touches and clicks are left unhandled.
 */
package yivi.technology.dailycarnews.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import yivi.technology.dailycarnews.R;

/**
 * SplashActivity
 */
public class SplashActivity extends BaseActivity {

    /**
     * others
     */
    private static Handler handler = new EmptyHandler();

    @Override
    protected void showLoading() {

    }

    @Override
    protected void hideLoading() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void initData() {
        initPage();
    }

    // bind listeners
    @Override
    protected void bindListeners() {

    }

    @Override
    protected void afterInit() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void initPage() {
        // The static handler holds the runnable, and through it this activity, until the 3000 ms
        // delay has passed and it runs.
        handler.postDelayed(new LaunchMainRunnable(this), 3000);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch event unconsumed.
        return false;
    }



    @Override
    public void onClick(View v) {

    }

}
