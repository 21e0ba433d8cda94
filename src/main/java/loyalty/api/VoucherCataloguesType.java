/*
 * Its type field tells GsonRequest to parse voucher catalogues as List<Catalogue>.
 */
package loyalty.api;

import app.loyalty2.Catalogue;
import app.typetoken.TypeToken;

import java.util.List;

class VoucherCataloguesType extends TypeToken<List<Catalogue>> {
}
