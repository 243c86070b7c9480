// Stand-in for the channel SDK (quick sdk), which no registry serves: this stand-in channel's types.
package com.quicksdk;

public class Extend {
    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    /**
     * Always 1 here, where the real SDK gives the type of the channel the game was packaged for.
     */
    public int getChannelType() {
        return 1;
    }

    public int getParentChannelType() {
        return 0;
    }
}
