/* Stand-in for the AppLovin MAX SDK's layout helpers. */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkUtils {
    /** An ad size, in dp. */
    public static class Size {
        private final int height;

        public Size(int height) {
            this.height = height;
        }

        public int getHeight() {
            return height;
        }
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
