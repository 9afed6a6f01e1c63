package f.sTiy;

/** String holder of the first commit's code (missing there); every value is its own field name. */
public final class wYwznt {
    private wYwznt() {
    }

    public static final String XJFhEeGr = "XJFhEeGr";
    public static final String etsIjFYaj = "etsIjFYaj";
    public static final String lxlwqjXc = "lxlwqjXc";
}
