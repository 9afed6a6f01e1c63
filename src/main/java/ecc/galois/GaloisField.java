/*
 * Arithmetic for a binary Galois field, with 2 as the generator. The constructor fills expTable
 * with successive powers of 2, reduced by the primitive polynomial, and fills logTable as its
 * inverse. multiply adds two logs modulo size-1 to multiply elements. Shared fields are built once
 * as static constants.
 */
package ecc.galois;

public final class GaloisField {
    public final int size;
    public final int primitivePolynomial;
    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPoly zero;
    public final int generatorBase;

    public GaloisField(int primitivePolynomial, int size, int generatorBase) {
        this.primitivePolynomial = primitivePolynomial;
        this.size = size;
        this.generatorBase = generatorBase;

        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        // Example in GF(16) with 0x13: the powers 1, 2, 4, 8 come first, then 16 reaches size, so
        // 16^0x13=3 and the mask keeps 3.
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1; // x = x * 2; we're assuming the generator alpha is 2
            if (x >= size) {
                x ^= primitivePolynomial;
                x &= size-1;
            }
        }
        // With a primitive polynomial the last power is 1 again, so stopping before it keeps
        // logTable[1] at 0.
        for (int i = 0; i < size-1; i++) {
            logTable[expTable[i]] = i;
        }
        zero = new GaloisPoly(this, new int [] { 0 });
        // the constant polynomial 1 is built but not kept
        new GaloisPoly(this, new int[]{1});
    }

    public static final GaloisField GALOIS_FIELD_4096 = new GaloisField(0x1069, 0x1000, 1);
    public static final GaloisField GALOIS_FIELD_1024 = new GaloisField(0x409, 1024, 1);
    public static final GaloisField GALOIS_FIELD_64 = new GaloisField(0x43, 0x40, 1);
    public static final GaloisField GALOIS_FIELD_16 = new GaloisField(0x13, 0x10, 1);
    public static final GaloisField GALOIS_FIELD_256_POLY_285 = new GaloisField(285, 256, 0);
    public static final GaloisField GALOIS_FIELD_256_POLY_301 = new GaloisField(301, 256, 1);

    @Override
    public final String toString() {
        return "GF(0x" + Integer.toHexString(primitivePolynomial) + ',' + size + ')';
    }

    public final int multiply(final int a, final int b) {
        // Zero has no logarithm, so it is handled before the tables are used.
        if (a == 0 || b == 0) {
            return 0;
        }
        int[] expTable = this.expTable;
        int[] logTable = this.logTable;
        // Example in GF(16): 8*3 has logs 3 and 4, which sum to 7, and expTable[7] is 11.
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }
}
