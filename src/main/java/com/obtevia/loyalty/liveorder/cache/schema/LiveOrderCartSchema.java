package com.obtevia.loyalty.liveorder.cache.schema;

import io.realm.annotations.RealmModule;

import app.storage.StoredGroup;
import app.storage.StoredRecord;

/**
 * Live order cache schema.
 */
@RealmModule(classes = {StoredGroup.class, StoredRecord.class}, library = true)
public class LiveOrderCartSchema {}
