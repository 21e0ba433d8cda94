/*
 * A static holder with no instances. connectionFactory is null until it is assigned from outside
 * this class, and reads before that see null.
 */
package servicecache;

import connection.ConnectionFactory;

/**
 * Services made once and shared by the screens that use them.
 */
public final class ServiceCache {
    public static ConnectionFactory connectionFactory;

    private ServiceCache() {
    }
}
