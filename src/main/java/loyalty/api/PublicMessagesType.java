/*
 * Its type field tells GsonRequest to parse announcements as List<Announcement>.
 */
package loyalty.api;

import app.loyalty2.Announcement;
import app.typetoken.TypeToken;

import java.util.List;

class PublicMessagesType extends TypeToken<List<Announcement>> {
}
