package app.loyalty;

/**
 * Copied unchanged from each transaction DTO by the result mappers.
 */
public enum Sentiment {
    POSITIVE,
    NEGATIVE,
    NEUTRAL
}
