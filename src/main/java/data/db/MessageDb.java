package data.db;

import android.content.Context;
import android.content.SharedPreferences;

import app.data.model.VoucherRecord;
import app.format.DateUtils;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.List;

import logging.NativeLibLoader;

import storage.BaseDb;

public final class MessageDb extends BaseDb {
  /**
   * Returns null when message is null or the query finds nothing. The default realm is opened and
   * closed within this call.
   */
  public static VoucherRecord findNextMessage(VoucherRecord message) {
    if (message == null) {
      return null;
    }
    VoucherRecord nextMessage = null;
    Realm realm = Realm.getDefaultInstance();
    RealmQuery<VoucherRecord> query = realm.where(VoucherRecord.class);
    query.b("remoteId", message.getGroupId());
    query.equalTo("quantity", message.getSequence() + 1);
    VoucherRecord fromDb = query.e();
    if (fromDb != null) {
      nextMessage = realm.U(fromDb);
    }
    realm.close();

    return nextMessage;
  }

  /**
   * The realm is closed before returning, so callers get only what W returns.
   */
  public static List<VoucherRecord> loadPending() {
    Realm realm = Realm.getDefaultInstance();
    RealmQuery<VoucherRecord> query = realm.where(VoucherRecord.class);
    query.equalTo("quantity", 1);
    List<VoucherRecord> messages = realm.W(query.d());
    realm.close();

    return messages;
  }

  public static final String TAG = NativeLibLoader.tag("MessageDb");

  /**
   * Helper utility class that provides information about cache freshness
   */
  public static final class CacheFreshness {
    /**
     * Allows to define whether cache needs to be updated or not
     *
     * @param context - context for access to preferences
     * @return true if new content is flagged or the cached content is older than a day; false - otherwise
     */
    public static boolean needsRefresh(Context context) {
      SharedPreferences prefs = context.getSharedPreferences("com.obtevia.loyalty.cache", 0);
      // The flag defaults to true, so a store with no flag always asks for a refresh.
      if (prefs.getBoolean("f.me.ue.rd", true)) {
        NativeLibLoader.log(TAG, "New content available");
        return true;
      }

      // Refreshes once more than 86400 seconds (one day) have passed since the stored time. A
      // missing time reads as 0, so any current time counts as outdated.
      long testSince = DateUtils.nowSeconds();
      long udSince = prefs.getLong("f.me.ud.on", 0L);
      if (testSince - udSince > 86400L) {
        NativeLibLoader.log(TAG, "Content outdated");
        return true;
      }

      NativeLibLoader.log(TAG, "Content is up-to-date");
      return false;
    }
  }
}
