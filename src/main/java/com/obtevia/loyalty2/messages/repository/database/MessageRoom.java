/*
 * Extends s_2 and declares one abstract accessor that supplies a MessageDao.
 */
package com.obtevia.loyalty2.messages.repository.database;

import dao.MessageDao;
import p1.s_2;

public abstract class MessageRoom extends s_2 {

    public abstract MessageDao messageDao();

}
