package com.zalnelia.android.apps.pong.application;

import app.AppHolder;
import base.BaseApplication;
import res.R;

public final class PongApp extends BaseApplication {

    /**
     * Quick access to {@link R.bool#isTablet}.
     */
    public static boolean isTablet() {
        return AppHolder.instance.getContext().getResources().getBoolean(R.bool.isTablet);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must run before anything calls isTablet(), since it reads its context from AppHolder,
        // and GameView's static PADDLE_WIDTH calls it when that class loads.
        AppHolder.instance.init(this);
    }
}
