package d.f;

import java.util.Arrays;
import java.util.List;

class f_2 {
    static <T> List<T> a(T[] array) {
        return Arrays.asList(array);
    }
}
