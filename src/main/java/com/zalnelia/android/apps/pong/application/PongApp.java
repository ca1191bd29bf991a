package com.zalnelia.android.apps.pong.application;

import app.AppHolder;
import base.BaseApplication;
import res.R;

public final class PongApp extends BaseApplication {

    public static final Companion companion = new Companion();

    /**
     * Quick access to {@link R.bool#isTablet}.
     */
    public static final boolean isTablet() {
        return companion.isTablet();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must run before anything calls isTablet(), since Companion reads its context from
        // AppHolder, and GameView's static PADDLE_WIDTH calls it when that class loads.
        AppHolder.instance.init(this);
    }

    public static final class Companion {

        private Companion() {
        }

        public final boolean isTablet() {
            return AppHolder.instance.getContext().getResources().getBoolean(R.bool.isTablet);
        }
    }
}
