package d.f;

import java.util.List;

class d_2 extends c_2 {
    public static <T> List<T> a(T[] array) {
        d.i.b.d_2.b(array, "receiver$0");
        // Returns the list made by f_2.a from the array, not a separate copy made here.
        List list = f_2.a(array);
        d.i.b.d_2.a(list, "ArraysUtilJVM.asList(this)");
        return list;
    }
}
