package d.i.b;

/**
 * Marks the synthetic constructors, so they differ from the private ones they call.
 */
public final class a_2 {
    private a_2() {
    }
}
