// Stand-in for Facebook's LoginConfiguration (renamed i5.s_2): the permissions a login asks for.
package i5;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class s_2 {
    public final List<String> permissions;

    public s_2(Collection<String> permissions) {
        this.permissions = new ArrayList<>(permissions);
    }
}
