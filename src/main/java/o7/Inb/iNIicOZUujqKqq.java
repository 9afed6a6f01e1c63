package o7.Inb;

/** String holder of the first commit's code (missing there); every value is its own field name. */
public final class iNIicOZUujqKqq {
    private iNIicOZUujqKqq() {
    }

    public static final String QhWPGRzvlT = "QhWPGRzvlT";
}
