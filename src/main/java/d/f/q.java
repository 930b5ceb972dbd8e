package d.f;

class q {
}
