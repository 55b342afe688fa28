/*
 * Applies a login result to the local user table without checking its status. The list supplies
 * status, name, mid and password. The userinfo row for mid is updated if it exists, or inserted if
 * not, with flag 1, and the screen closes once that write succeeds.
 */
package yivi.technology.dailycarnews.activity;

import android.widget.Toast;

import java.util.ArrayList;

class LoginCachedCallback implements LoadCallback {

    final LoginActivity activity;

    LoginCachedCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, boolean isCached) {
        handleCachedLogin((ArrayList)data, isCached);
    }

    @Override
    public void onFailure() {

    }

    public void handleCachedLogin(ArrayList result, boolean isCached) {
        if(result != null){
            // Entries 0 to 3 are read by index, so a list with fewer than four entries throws
            // IndexOutOfBoundsException.
            activity.status = (String) result.get(0);
            activity.mname = (String) result.get(1);
            activity.mid = (String) result.get(2);
            activity.pwd = (String) result.get(3);

            if(activity.userService.isUserExists("userinfo", activity.mid)){
                if(activity.userService.updateUser("userinfo", activity.mid,
                        activity.mname, activity.pwd, 1)){
                    activity.finish();
                }
            }else{
                if(activity.userService.insertUser("userinfo", activity.mid,
                        activity.mname, activity.pwd, 1)){
                    activity.finish();
                }
            }

            // The success toast appears for any non-null result, including when the database write
            // returned false and the screen stays open.
            Toast.makeText(activity.context, "登录成功！", Toast.LENGTH_LONG).show();

        }

    }
}
