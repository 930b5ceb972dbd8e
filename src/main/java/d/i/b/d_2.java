package d.i.b;

public class d_2 {
    public static void a(Object value, String expression) {
        // A value that Java code hands back must not be null.
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    public static void b(Object value, String parameter) {
        if (value == null) {
            throw new IllegalArgumentException("Parameter specified as non-null is null: " + parameter);
        }
    }

    public static void c(String property) {
        throw new IllegalStateException("lateinit property " + property + " has not been initialized");
    }

    public static void a() {
        throw new NullPointerException();
    }
}
