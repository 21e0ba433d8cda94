package app.loyalty;

/**
 * Source of the member's cards and their point totals (see LoyaltyRepositoryImpl).
 */
public interface LoyaltyRepository {
}
