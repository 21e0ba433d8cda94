package com.obtevia.loyalty.cache.schema;

import io.realm.annotations.RealmModule;
import loyalty.model.MemberCard;
import loyalty.model.Transaction;
import app.data.model.MenuGroupRecord;
import app.data.model.MenuRecord;
import app.data.model.ModifierOptionRecord;
import app.data.model.OrderRecord;
import app.data.model.PointsRecord;
import app.data.model.VoucherRecord;
import app.model2.Visit;
import app.model2.VisitItem;

/**
 * This schema represents the configuration for the Loyalty app for the database.
 * To add new entities to the schema, add the model to the RealmModule classes attribute.
 */
@RealmModule(library = true, classes = {
    VoucherRecord.class,
    Visit.class,
    MemberCard.class,
    Transaction.class,
    MenuRecord.class,
    OrderRecord.class,
    ModifierOptionRecord.class,
    MenuGroupRecord.class,
    VisitItem.class,
    PointsRecord.class
})
public class LoyaltySchema {
}
