// Stand-in for the Facebook SDK's argument checks (Validate; renamed checks.ArgumentCheck).
package checks;

public final class ArgumentCheck {
    private ArgumentCheck() {
    }

    public static void notNullOrEmpty(String value, String name) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Argument '" + name + "' cannot be null or empty");
        }
    }
}
