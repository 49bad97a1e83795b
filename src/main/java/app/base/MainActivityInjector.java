/*
 * Injection contract that ActivityInjectListener calls with the activity cast to MainActivity.
 */
package app.base;

import com.braterel.obvivan.MainActivity;

public interface MainActivityInjector {

    void injectActivity(MainActivity mainActivity);
}
