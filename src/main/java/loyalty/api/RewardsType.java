/*
 * Its type field tells GsonRequest to parse rewards as List<Voucher>.
 */
package loyalty.api;

import app.loyalty2.Voucher;
import app.typetoken.TypeToken;

import java.util.List;

class RewardsType extends TypeToken<List<Voucher>> {
}
