package app.field;

import algebra.Polynomial;

/**
 * GaloisField represents the elements of the Galois field GF(929)
 * and provides operations on this field to do computations on polynomials.
 */
public final class GaloisField {

    /** modulus value */
    public static final int MODULUS = 929;

    // Shared GaloisField instance
    public static final GaloisField INSTANCE = new GaloisField();

    // Discrete logarithm base
    private static final int GENERATOR = 3;

    // Order of the multiplicative group of the field
    private static final int GROUP_ORDER = 928;

    // Powers of the generator: expTable[i] = GENERATOR^i mod MODULUS
    public final int[] expTable = new int[MODULUS];

    // Reverse mapping to expTable for fast access
    public final int[] logTable = new int[MODULUS];

    // Instance to represent the zero polynomial
    public final Polynomial zero;

    // Instance to represent a scalar equal to the multiplicative identity
    // i.e. a polynomial of degree zero and coefficient 1
    public final Polynomial one;

    /**
     * Builds the log and antilog tables once, then the constant polynomials that depend on them.
     */
    public GaloisField() {
        // step 1 compute exp and log tables
        int x = 1;
        // Fills all 929 entries, so expTable[928] = 3^928 mod 929 = 1 by Fermat's little theorem,
        // which inverse(1) reads.
        for (int i = 0; i < expTable.length; i++) {
            expTable[i] = x;
            // x stays below 929, so x * 3 is at most 2784 and cannot overflow an int.
            x = x * GENERATOR % MODULUS;
        }
        // Stops at 928 so that expTable[928] = 1 does not overwrite logTable[1] = 0. logTable[0]
        // is never set; callers must handle zero themselves.
        for (int i = 0; i < GROUP_ORDER; i++) {
            logTable[expTable[i]] = i;
        }

        // compute zero and one polynomial
        zero = new Polynomial(this, new int[] {0});
        one = new Polynomial(this, new int[] {1});
    }

    // Creates a monomial with the given degree and coefficient
    public Polynomial monomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }

        // A zero coefficient gives the shared zero polynomial rather than an all-zero array of
        // length degree + 1.
        if (coefficient == 0) {
            return zero;
        }

        // array containing the coefficients of the different degrees,
        // the given coefficient at index 0 and zeroes elsewhere
        int[] coefficients = new int[degree + 1];
        // Leading coefficient first: degree 2 with coefficient 5 gives {5, 0, 0}.
        coefficients[0] = coefficient;

        return new Polynomial(this, coefficients);
    }

    /**
     * Returns the inverse of a given element.
     * Uses the discrete logarithm: the inverse of GENERATOR^k is
     * GENERATOR^(GROUP_ORDER - k).
     *
     * @param x will compute the inverse of this point
     * @return the inverse of x
     */
    public int inverse(int x) {
        // log of 0 is undefined
        if (x == 0) {
            // Zero has no inverse; its logTable entry is only the default 0.
            throw new ArithmeticException();
        }

        // Input must be in 1..928. Example: inverse(3) has log 1 and returns expTable[927], since
        // 3 * 3^927 = 3^928 = 1.
        return expTable[GROUP_ORDER - logTable[x]];
    }

    /**
     * Returns the product of two elements in the Galois Field.
     * Uses the property that multiplying the two elements is the same as adding their logarithms.
     *
     * @param a first multiplicand
     * @param b second multiplicand
     * @return the product value
     */
    public int multiply(int a, int b) {
        // product of zero with anything is zero
        if (a == 0 || b == 0) {
            return 0;
        }

        // The sum of two logs is at most 1854, so it is reduced mod 928. Example: multiply(3, 3)
        // returns expTable[2] = 9.
        return expTable[(logTable[a] + logTable[b]) % GROUP_ORDER];
    }
}
