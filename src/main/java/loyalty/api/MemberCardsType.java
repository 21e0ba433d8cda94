/*
 * Its type field tells GsonRequest to parse member cards as List<LoyaltyCard>.
 */
package loyalty.api;

import app.loyalty2.LoyaltyCard;
import app.typetoken.TypeToken;

import java.util.List;

class MemberCardsType extends TypeToken<List<LoyaltyCard>> {
}
