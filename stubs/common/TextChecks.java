// Stand-in for the Facebook SDK's text helper (Utility.isNullOrEmpty; renamed common.TextChecks).
package common;

public final class TextChecks {
    private TextChecks() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
