// Stand-in for the channel SDK (quick sdk), which no registry serves: sign-in, logout and role
// reports. Whoever plays the channel's user (the start example, a test) signs an account in, cancels
// a login or switches accounts through signIn, cancelLogin and switchAccount.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public class User {
    private static final User INSTANCE = new User();

    private UserInfo account;
    public GameRoleInfo lastRole;
    public boolean lastRoleCreate;

    public static User getInstance() {
        return INSTANCE;
    }

    /** The channel user signs in with this account; a null uid signs nobody in. */
    public void signIn(String uid, String token) {
        account = uid == null ? null : new UserInfo(uid, token);
    }

    /** The channel user closes the login screen. */
    public void cancelLogin() {
        QuickSDK.getInstance().loginNotifier.onCancel();
    }

    /** The channel user switches to another account from the channel's own screens. */
    public void switchAccount(String uid, String token) {
        signIn(uid, token);
        QuickSDK.getInstance().switchAccountNotifier.onSuccess(account);
    }

    /**
     * Answers at once from the account signIn left, with no screen shown, where the real SDK opens
     * the channel's login screen.
     */
    public void login(Activity activity) {
        if (account == null) {
            QuickSDK.getInstance().loginNotifier.onFailed("no channel account signed in", "");
        } else {
            QuickSDK.getInstance().loginNotifier.onSuccess(account);
        }
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        lastRole = roleInfo;
        lastRoleCreate = isCreate;
    }
}
