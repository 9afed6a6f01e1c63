package r6.fWG;

/** String holder of the first commit's code (missing there); every value is its own field name. */
public final class fzzJDKD {
    private fzzJDKD() {
    }

    public static final String GiZXmtlDVFCD = "GiZXmtlDVFCD";
    public static final String aGZiQjhS = "aGZiQjhS";
    public static final String caaP = "caaP";
}
