package d.f;

import java.util.Comparator;
import java.util.List;

public final class g extends q {
    public static <T> void a(List<T> list, Comparator<? super T> comparator) {
        // Delegates to m.a, which sorts the list in place.
        m.a(list, comparator);
    }
}
