/* Stand-in for an obfuscated androidx helper (androidx.activity.result.d), which no registry serves here: hands back the value it is given. */
package androidx.activity.result;

public final class d_2 {
    public static Object a(Object value) {
        return value;
    }
}
