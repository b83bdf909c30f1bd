/*
 * Turns a null value into an exception: a null parameter throws NullPointerException naming it,
 * and a null expression throws IllegalStateException naming that expression.
 */
package runtime.jvm.internal;

public final class NullChecks {
    private NullChecks() {}

    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }
}
