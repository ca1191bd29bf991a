/*
 * Declares nothing beyond a package-private constructor; the launcher passes one to its pager
 * helper.
 */
package com.zalnelia.android.apps.pong.launcher;

import item.ItemCallback;

public final class DefaultItemCallback implements ItemCallback {
    DefaultItemCallback() {
    }
}
