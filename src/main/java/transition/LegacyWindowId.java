/*
 * Holds a window token fixed at construction and nothing else.
 */
package transition;

import android.os.IBinder;

/** Identifies a window by its token. */
class LegacyWindowId implements WindowIdImpl {
  private final IBinder token;

  LegacyWindowId(IBinder token) {
    this.token = token;
  }
}
