package d.f;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class m extends l {
    public static <T> void a(List<T> list, Comparator<? super T> comparator) {
        d.i.b.d_2.b(list, "receiver$0");
        d.i.b.d_2.b(comparator, "comparator");
        // Lists of zero or one element are left untouched, so an unmodifiable list of that size is
        // accepted.
        if (list.size() > 1) {
            Collections.sort(list, comparator);
        }
    }
}
