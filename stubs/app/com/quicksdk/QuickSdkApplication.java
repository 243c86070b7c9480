// Stand-in for the channel SDK (quick sdk), which no registry serves: its application class.
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
