/*
 * Static null check that throws NullPointerException with a fixed message when its argument is
 * null.
 */
package dispatch;

abstract class  Preconditions {

  static void requireNonNull(Object aRef) {
    check(aRef, "Object can not be null.");    
  }

  private static void check(Object aRef, String message) {
    if (aRef == null) {
      throw new NullPointerException(message);
    }
  }
}
