// Stand-in: Play services' OnSuccessListener (stubs) under the name tasks.SuccessListener that
// app.rx.observer.ParcelUtils implements.
package tasks;

import com.google.android.gms.tasks.OnSuccessListener;

public interface SuccessListener<T> extends OnSuccessListener<T> {
}
