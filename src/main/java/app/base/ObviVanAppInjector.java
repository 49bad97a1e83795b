/*
 * Injection contract that BaseApplication.onCreate calls once, passing itself cast to ObviVanApp.
 */
package app.base;

import com.braterel.obvivan.ObviVanApp;

public interface ObviVanAppInjector {

    void injectApp(ObviVanApp obviVanApp);
}
