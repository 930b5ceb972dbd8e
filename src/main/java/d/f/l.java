package d.f;

class l {
}
