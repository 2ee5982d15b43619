/*
 * Validates login input (phone number, account, nickname and password) and keeps the signed-in
 * user for the app. The static validate methods trim their input and return a ResultCode. Its code
 * is 0 on success or a method-specific number with a localized message, and
 * validateNickAndPassword chains into validatePassword. The singleton instance holds the current
 * User, which saveUser serializes to JSON under "login_user" in PreferenceHelper and loadUser
 * restores from there. logout replaces the user, persists that through saveUser and only then
 * fires TwoActionObserverHub.notifyFirst.
 */
package com.zalvodex.frame.auth;

import android.content.Context;
import android.content.res.Resources.NotFoundException;

import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.app.PreferenceHelper;
import com.zalvodex.frame.bean.ResultCode;
import com.zalvodex.frame.bean.User;
import com.zalvodex.frame.event.TwoActionObserverHub;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.StringUtil;
import com.lorrovia.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager {
    private static LoginManager instance = null;
    // 手机号码格式
    public static String phonePattern = "^(\\+86|86)?1[0-9]{10}";
    public int failCount = 0;
    public int retryCount = 0;
    // 记录登录
    public boolean rememberLogin = true;
    public long lastLoginTime = 0;
    // 当前登录用户信息
    public User user = new User();

    /**
     * Returns code 0 when valid, 1 when null or blank after trimming, and 2 when the number does
     * not fit phonePattern.
     */
    public static ResultCode validatePhone(Context context, String number) {
        if (number != null) {
            number = number.trim();
        }
        ResultCode resultCode = new ResultCode();
        // If a string resource is missing, the NotFoundException is swallowed; the code field is
        // set before getString runs, so callers still get 1 or 2, only without a message.
        try {
            if (StringUtil.isBlank(number)) {
                resultCode.resultCode = 1;
                resultCode.resultMessage = context.getResources().getString(
                        R.string.phone_number_null);
            } else {
                Pattern emailer = Pattern.compile(phonePattern);
                if (!emailer.matcher(number).matches()) {
                    resultCode.resultCode = 2;
                    resultCode.resultMessage = context.getResources().getString(
                            R.string.login_phone_name_fail);
                } else {
                    resultCode.resultCode = 0;
                }
            }
        } catch (NotFoundException e) {

        }
        return resultCode;
    }

    /**
     * Returns 9 for a blank nickname, 10 for a nickname outside 1–20 characters, and otherwise
     * whatever validatePassword returns (7 or 8). It returns 0 only when both the nickname and the
     * password pass.
     */
    public static ResultCode validateNickAndPassword(Context context, String nick, String password) {
        if (nick != null) {
            nick = nick.trim();
        }
        if (password != null) {
            password = password.trim();
        }
        ResultCode resultCode = new ResultCode();
        try {
            if (StringUtil.isBlank(nick)) {
                resultCode.resultCode = 9;
                resultCode.resultMessage = context.getResources().getString(
                        R.string.login_nick_name);
            } else {
                if (nick.length() < 1 || nick.length() > 20) {
                    resultCode.resultCode = 10;
                    resultCode.resultMessage = context.getResources().getString(
                            R.string.login_nick_name_fail1);
                    // Returns early so the success assignment below is never reached for a bad
                    // length.
                    return resultCode;
                }
                // The password's own ResultCode is passed back unchanged, so its code and message
                // come from validatePassword.
                ResultCode vr2 = validatePassword(context, password);
                if (vr2.resultCode != 0) {
                    return vr2;
                }
                resultCode.resultCode = 0;
            }
        } catch (NotFoundException e) {

        }
        return resultCode;
    }

    private LoginManager() {
    }

    /**
     * Lazily creates the single instance on the first call; the static validators do not need it.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * 判断账号是否符合规范
     */
    public static ResultCode validateAccount(Context context, String login) {
        if (login != null) {
            login = login.trim();
        }
        ResultCode resultCode = new ResultCode();
        try {
            // A null or blank login gives code 3. Messages here come from
            // AppBootstrap.getResourceString, so the context argument is not used.
            if (StringUtil.isBlank(login)) {
                resultCode.resultCode = 3;
                resultCode.resultMessage = AppBootstrap
                        .getResourceString(R.string.account_input_code_tip);
            } else {
                String regex = "[.@\\w]*[\u4e00-\u9fa5]+[.@\\w]*";
                boolean flag = login.matches(regex);
                if (flag) {
                    resultCode.resultCode = 4;
                    resultCode.resultMessage = AppBootstrap
                            .getResourceString(R.string.account_code_format_error);
                } else {
                    resultCode.resultCode = 0;
                }
            }
        } catch (NotFoundException e) {
            // do nothing
        }
        return resultCode;
    }

    /**
     * Returns 0 when valid, 7 when null or blank after trimming, and 8 when the format check
     * fails.
     */
    public static ResultCode validatePassword(Context context, String password) {
        if (password != null) {
            password = password.trim();
        }
        ResultCode resultCode = new ResultCode();
        try {
            if (StringUtil.isBlank(password)) {
                resultCode.resultCode = 7;
                resultCode.resultMessage = context.getResources().getString(
                        R.string.login_passwd_null);
            } else {
                // The text must be 6–20 characters, each an ASCII letter, digit or one of the
                // listed punctuation marks; "abc12" (five) gives 8, "abc123" gives 0, and "abc
                // 123" gives 8 because inner spaces are not allowed, while outer spaces were
                // already trimmed.
                String regex = "[a-zA-Z0-9`~!@#$%^&*()_+\\-=,./<>?;':\"\\[\\]{}\\\\|]{6,20}";
                Pattern pt = Pattern.compile(regex);
                Matcher mc = pt.matcher(password);
                if (!mc.matches()) {
                    resultCode.resultCode = 8;
                    resultCode.resultMessage = context.getResources().getString(
                            R.string.login_passwd_fail1);
                } else {
                    resultCode.resultCode = 0;
                }
            }
        } catch (NotFoundException e) {

        }
        return resultCode;
    }

    public long getTimeDiff() {
        // Reads the stored long "time_diff", or 0 when it is absent; saveUser adds it to the
        // device clock in seconds.
        return PreferenceHelper.getInstance().getLong2("time_diff", 0);
    }

    public boolean isLoggedIn() {
        // Logged in means a User is present and its id is non-zero.
        if (user != null && user.id != 0)
            return true;
        else
            return false;
    }

    /**
     * 当前登录用户的资料是否完全
     */
    public boolean isProfileComplete() {
        // A complete profile needs a logged-in user and non-null birthday, height, weight and sex;
        // only null is checked, not empty values.
        if (user == null || user.id == 0 || user.birthday == null || user.height == null
                || user.weight == null || user.sex == null) {
            return false;
        }
        return true;
    }

    public void saveUser() {

        if (user != null) {
            // Writes the JSON under "login_user" through both putBytes and saveBytes with false.
            // It also stamps "update_user_time" with the device time in seconds plus getTimeDiff:
            // a clock of 2,000,000 ms with a diff of 5 stores "2005".
            String content = user.toJson().toString();
            Logger.info("HH", "====loginUser = !NULL" + content);
            PreferenceHelper.getInstance().putBytes("login_user", content.getBytes());
            PreferenceHelper
                    .getInstance()
                    .saveBytes("update_user_time",
                            Long.toString(getTimeDiff() + System.currentTimeMillis() / 1000)
                                    .getBytes(), false);

            PreferenceHelper.getInstance().saveBytes("login_user", content.getBytes(), false);
            // A single commit after all the writes makes them take effect together.
            PreferenceHelper.getInstance().commit();
        } else {
            // A null user (possible because the field is public) stores empty bytes under
            // "login_user", which loadUser treats as no saved login.
            PreferenceHelper.getInstance().putBytes("login_user", "".getBytes());
            PreferenceHelper.getInstance().saveBytes("login_user", "".getBytes(), false);
            PreferenceHelper.getInstance().commit();
        }
    }

    public void loadUser() {
        // Tries getStringSafe with false first. Non-empty text is parsed into a new User and put
        // back through putBytes.
        String mLoginUser = PreferenceHelper.getInstance().getStringSafe("login_user", false);
        Logger.info("HH", "=======SDSDS=");
        if (mLoginUser != null && mLoginUser.length() > 0) {
            try {
                // If the JSONObject constructor throws, user keeps its previous value, because the
                // new User is only assigned after this line succeeds.
                final JSONObject loginObject = new JSONObject(mLoginUser);
                user = new User();
                user.fromLocalJson(loginObject);
                Logger.info("HH", "LOGIN = " + user.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs even when parsing failed, so the stored text is put back unchanged.
            PreferenceHelper.getInstance().putBytes("login_user", mLoginUser.getBytes());
            PreferenceHelper.getInstance().commit();
        } else {

            // Fallback lookup with true. Non-empty content is first written back with
            // saveBytes(..., false) and committed, and only then parsed the same way.
            String content = PreferenceHelper.getInstance().getStringSafe("login_user", true);
            if (content != null && content.length() > 0) {
                Logger.info("HH", "content = " + content);
                PreferenceHelper.getInstance().saveBytes("login_user", content.getBytes(),
                        false);
                PreferenceHelper.getInstance().commit();
                try {
                    final JSONObject loginObject = new JSONObject(content);
                    user = new User();
                    user.fromLocalJson(loginObject);
                    Logger.info("HH", "LOGIN = " + user.toJson());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * 用户退出登录，清空资料
     */
    public void logout() {
        // Order matters: the user is cleared in memory, then persisted by saveUser, then observers
        // are notified, so listeners see the emptied user in both places.
        user = new User();
        saveUser();
        TwoActionObserverHub.notifyFirst();
    }

}
