/*
 * Its type field tells GsonRequest to parse one SessionResponse object.
 */
package loyalty.api;

import app.loyalty2.SessionResponse;
import app.typetoken.TypeToken;

class SessionKeyType extends TypeToken<SessionResponse> {
}
