/*
 * Runnable posted by SplashActivity that opens MainActivity and then finishes the splash, so back
 * navigation does not return to it.
 */
package yivi.technology.dailycarnews.activity;

import android.content.Intent;

class LaunchMainRunnable implements Runnable {

    final SplashActivity activity;

    LaunchMainRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

}
