package d.f;

class c_2 {
}
