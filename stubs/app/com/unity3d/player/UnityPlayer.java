// Stand-in for the Unity engine's player view, which no registry serves. It shows nothing but a
// plain view and keeps the last call it got, so that the activity's forwarding can be seen.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public String lastCall;
    public Object lastArg;

    public UnityPlayer(Context context) {
        super(context);
        currentActivity = (Activity) context;
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Each lifecycle method here only stores its name and argument, unlike Unity, where these
     * calls start, pause, resume and stop the engine.
     */
    private void record(String call, Object arg) {
        lastCall = call;
        lastArg = arg;
    }

    public void start() {
        record("start", null);
    }

    public void resume() {
        record("resume", null);
    }

    public void pause() {
        record("pause", null);
    }

    public void stop() {
        record("stop", null);
    }

    public void destroy() {
        record("destroy", null);
    }

    public void lowMemory() {
        record("lowMemory", null);
    }

    public void configurationChanged(Configuration newConfig) {
        record("configurationChanged", newConfig);
    }

    public void windowFocusChanged(boolean hasFocus) {
        record("windowFocusChanged", hasFocus);
    }

    /** Takes every key and motion event. */
    public boolean injectEvent(InputEvent event) {
        record("injectEvent", event);
        return true;
    }
}
