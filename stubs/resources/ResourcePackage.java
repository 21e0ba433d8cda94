// Stand-in for Play services' resource-package lookup (renamed resources.ResourcePackage; Play
// services do not run off a device): the package whose resources hold the app's strings, which on
// this machine is the app's own package.
package resources;

import android.content.Context;

public final class ResourcePackage {

    private ResourcePackage() {
    }

    public static String resolve(Context context) {
        return context.getPackageName();
    }
}
