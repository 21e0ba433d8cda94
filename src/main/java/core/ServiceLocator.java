/*
 * Lazily builds one shared MessageRepository over a Retrofit-created MessageService
 * implementation. Several alias getters all return that same instance.
 */
package core;

import loyalty.MessageRepository;
import loyalty.MessageRepositoryImpl;
import loyalty.MessageService;
import loyalty.network.LoyaltyApi;

/**
 * Hands out the app's shared repositories, built on first use over the loyalty API client.
 */
public final class ServiceLocator {

    /**
     * Null until the first getter call, and never replaced after that.
     */
    private static MessageRepository repository;

    /**
     * Synchronized so that two threads calling first at the same moment build only one repository.
     */
    public static synchronized MessageRepository getRepository() {
        if (repository == null) {
            repository = new MessageRepositoryImpl(LoyaltyApi.getInstance().getRetrofit().create(MessageService.class));
        }
        return repository;
    }

    /** The same repository, as the reward screens ask for it. */
    public static MessageRepository get() {
        return getRepository();
    }

    public static MessageRepository getInstance() {
        return getRepository();
    }

    public static MessageRepository getMessageRepository() {
        return getRepository();
    }
}
