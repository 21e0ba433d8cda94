// Stands in for zxing's polynomial over GF(929) (PDF417 error correction), which
// app.field.GaloisField builds under this name for its zero, one and monomials. zxing core 3.5.4
// keeps that class package-private, so it cannot be used from here.
package algebra;

import app.field.GaloisField;

public final class Polynomial {
    public final GaloisField field;
    /** Leading coefficient first; leading zeros are dropped, so zero is {0}. */
    public final int[] coefficients;

    public Polynomial(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        int first = 0;
        while (first < coefficients.length - 1 && coefficients[first] == 0) {
            first++;
        }
        this.field = field;
        // This always copies the array, even when no zeros are dropped. zxing instead keeps the
        // caller's array whenever the leading coefficient is non-zero.
        this.coefficients = java.util.Arrays.copyOfRange(coefficients, first, coefficients.length);
    }
}
