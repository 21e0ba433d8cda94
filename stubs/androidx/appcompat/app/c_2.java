// Stand-in for appcompat's AppCompatActivity under its renamed name c_2 (see AppCompatActivity).
package androidx.appcompat.app;

import androidx.fragment.app.z_2;

public class c_2 extends AppCompatActivity {
    @Override
    public z_2 getSupportFragmentManager() {
        return (z_2) super.getSupportFragmentManager();
    }
}
