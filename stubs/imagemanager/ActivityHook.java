// Stand-in for a Glide manager internal under a renamed name (Glide is served only as an AAR): the hook a
// request made on the main thread registers before it starts. Loads here are not tied to a lifecycle, so it
// only records that it was registered.
package imagemanager;

public final class ActivityHook {
    boolean registered;

    public void register() {
        registered = true;
    }
}
