package base;

import android.app.Application;

/**
 * The application base class that the app's Application extends.
 */
public abstract class BaseApplication extends Application {
}
