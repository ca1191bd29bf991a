package optional;

abstract class Casts {
    /** Returns the object unchanged; the caller casts it. */
    static Object uncheckedCast(Object o) {
        return o;
    }
}
