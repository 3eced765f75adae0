// Stand-in for multidex MultiDex: nothing to install when the app runs from one class path.
package android.support.multidex;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {
    }
}
