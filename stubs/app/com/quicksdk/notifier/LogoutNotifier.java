// Stand-in for the channel SDK (quick sdk), which no registry serves.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
