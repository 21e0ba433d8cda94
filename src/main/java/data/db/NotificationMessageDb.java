/*
 * Writes a batch of inbox messages to the default Realm in one transaction, converting each
 * message into a PointsRecord first.
 */
package data.db;

import app.data.model.PointsRecord;
import app.inbox.InboxMessage;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

import logging.NativeLibLoader;

import storage.BaseDb;

public final class NotificationMessageDb extends BaseDb {
  public static final int DEFAULT_STATE = 0;

  public static void saveAll(List<InboxMessage> messages) {
    Realm realm = Realm.getDefaultInstance();
    realm.beginTransaction();
    // The records are gathered in an unmanaged RealmList, so every conversion runs before anything
    // is handed to the Realm.
    RealmList<PointsRecord> storeMessages = new RealmList<>();
    // An empty input still opens the Realm and goes through the same transaction steps with
    // nothing added.
    for (InboxMessage message : messages) {
      storeMessages.add(new PointsRecord(message));
    }
    realm.y0(storeMessages);
    realm.e();
    realm.close();
  }

  static {
    NativeLibLoader.tag("NotificationMessageDb");
  }
}
