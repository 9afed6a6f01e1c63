package p7.eWV;

/** String holder of the first commit's code (missing there); every value is its own field name. */
public final class pJwRBAt {
    private pJwRBAt() {
    }

    public static final String POKQGuTeTGDatN = "POKQGuTeTGDatN";
}
