// Stand-in for androidx.navigation's NavHostController under its renamed name j1.w_2: the
// NavController a NavHostFragment holds (see i_2, which holds the implementation).
package j1;

import android.content.Context;

public class w_2 extends i_2 {
    public w_2(Context context) {
        super(context);
    }
}
