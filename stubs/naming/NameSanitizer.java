// Stand-in for the Firebase measurement event-name check (renamed naming.NameSanitizer; Firebase does
// not run off a device). mapName returns the name when it is a valid event name (a letter first, then
// letters, digits or '_', at most 40 characters) and null otherwise; its caller then sends the raw name.
package naming;

public final class NameSanitizer {

    private NameSanitizer() {
    }

    public static String mapName(String name) {
        if (name == null || name.isEmpty() || name.length() > 40 || !Character.isLetter(name.charAt(0))) {
            return null;
        }
        for (int i = 1; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_') {
                return null;
            }
        }
        return name;
    }
}
