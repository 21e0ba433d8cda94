package com.obtevia.loyalty.liveorder.cache.schema;

import io.realm.annotations.RealmModule;

import cart.LiveOrderGroup;
import cart.LiveOrderRecord;

/**
 * Live order cache schema.
 */
@RealmModule(classes = {LiveOrderGroup.class, LiveOrderRecord.class}, library = true)
public class LiveOrderCartSchema {}
