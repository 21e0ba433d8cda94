/*
 * The static getInstance delegates to ServiceLocator, so every caller shares one lazily built
 * repository.
 */
package loyalty;

import core.ServiceLocator;

/**
 * Source of the catalogue, rewards and campaign lists that the message presenters load.
 */
public interface MessageRepository {

    static MessageRepository getInstance() {
        return ServiceLocator.getRepository();
    }
}
