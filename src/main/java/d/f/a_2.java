package d.f;

public final class a_2 extends d_2 {
}
