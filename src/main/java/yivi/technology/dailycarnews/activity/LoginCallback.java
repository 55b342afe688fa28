/*
 * Handles a login reply by storing the returned status, name, mid and password on the activity.
 * When status is "1", it saves the user to the local userinfo table with flag 1, updating the row
 * for mid if present or inserting it otherwise. Any other status shows a failure toast, and
 * onFailure shows a try-again-later toast.
 */
package yivi.technology.dailycarnews.activity;

import android.widget.Toast;

import java.util.ArrayList;

class LoginCallback implements LoadCallback {

    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, boolean isCached) {
        handleLoginResult((ArrayList)data, isCached);
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity.context, "请稍后重试！", Toast.LENGTH_SHORT).show();
    }

    public void handleLoginResult(ArrayList result, boolean isCached) {
        if(result != null){
            // The list must hold at least 4 entries: status, then the mname, mid and password
            // values used below.
            activity.status = (String) result.get(0);
            activity.mname = (String) result.get(1);
            activity.mid = (String) result.get(2);
            activity.pwd = (String) result.get(3);
            // Calling equals on the "1" literal keeps a null status from throwing, so a null
            // status counts as a failed login.
            if("1".equals(activity.status)){
                Toast.makeText(activity.context, "登录成功！", Toast.LENGTH_LONG).show();
                if(activity.userService.isUserExists("userinfo", activity.mid)){
                    // finish runs only after a successful update or insert, so a failed write
                    // leaves the login screen open after the success toast has shown.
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
            }else{
                Toast.makeText(activity.context, "登录失败！", Toast.LENGTH_LONG).show();
            }

        }

    }
}
