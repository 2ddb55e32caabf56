// Stand-in for the small string helper the billing code calls under a shortened name: starts a
// StringBuilder with the given text. Part of the billing stand-in (see README).
package a.b.b.a;

public final class a_2 {
    public static StringBuilder a(String text) {
        return new StringBuilder(text);
    }
}
