package N2.oh;

/** String holder of the first commit's code (missing there); every value is its own field name. */
public final class XYgRkUSQg {
    private XYgRkUSQg() {
    }

    public static final String nCkTABNhBa = "nCkTABNhBa";
    public static final String xCFgmKsZqFCoxDi = "xCFgmKsZqFCoxDi";
}
