/*
 * Handles a registration reply by copying status, name, mid and password from the result list onto
 * the activity. On status "1", it inserts the user into the local userinfo table with flag 0, then
 * shows a success toast and finishes. Any other status shows a failure toast, and onFailure shows
 * a try-again-later toast. Every toast goes through the activity's shared toast field, centered
 * 200 px down.
 */
package yivi.technology.dailycarnews.activity;

import android.view.Gravity;
import android.widget.Toast;

import java.util.ArrayList;

class RegisterCallback implements LoadCallback {

    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, boolean isCached) {
        handleRegisterResult((ArrayList)data, isCached);
    }

    @Override
    public void onFailure() {
        activity.toast = Toast.makeText(activity.context, "请稍后重试！", Toast.LENGTH_SHORT);
        activity.toast.setGravity(Gravity.CENTER, 0, 200);
        activity.toast.show();
    }

    public void handleRegisterResult(ArrayList data, boolean isCached) {
        if(data != null){
            // Indexes 0 to 3 are read directly, so a list with fewer than four entries throws.
            activity.status = (String)data.get(0);
            activity.mname = (String)data.get(1);
            activity.mid = (String)data.get(2);
            activity.pwd = (String)data.get(3);

            if("1".equals(activity.status)){
                // Registration only inserts and never checks for an existing row. If the insert
                // returns false, no toast appears and the screen stays open.
                if(activity.dbHelper.insertUser("userinfo", activity.mid, activity.mname, activity.pwd, 0)){
                    activity.toast = Toast.makeText(activity.context, "注册成功！", Toast.LENGTH_SHORT);
                    activity.toast.setGravity(Gravity.CENTER, 0, 200);
                    activity.toast.show();
                    activity.finish();
                }
            }else{
                activity.toast = Toast.makeText(activity.context, "注册失败！", Toast.LENGTH_SHORT);
                activity.toast.setGravity(Gravity.CENTER, 0, 200);
                activity.toast.show();
            }

        }

    }
}
