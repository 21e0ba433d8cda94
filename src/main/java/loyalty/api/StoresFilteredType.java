/*
 * Its type field tells GsonRequest to parse filtered stores as List<Store>.
 */
package loyalty.api;

import app.loyalty2.Store;
import app.typetoken.TypeToken;

import java.util.List;

class StoresFilteredType extends TypeToken<List<Store>> {
}
