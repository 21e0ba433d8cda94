// Stand-in for androidx.lifecycle's CreationExtras under its renamed name g1.a_2
// (androidx.lifecycle ships only as AARs); only named as a type by an unused helper.
package g1;

public abstract class a_2 {
}
