/*
 * Lists the regions the store map can centre on, with the whole country first.
 */
package app.format;

/**
 * The country and its states and federal territories that the store map can be centred on.
 */
public enum Country {
    MALAYSIA,
    JOHOR,
    KEDAH,
    KELANTAN,
    KUALA_LUMPUR,
    LABUAN,
    MELAKA,
    NEGERI_SEMBILAN,
    PAHANG,
    PENANG,
    PERAK,
    PERLIS,
    SABAH,
    SARAWAK,
    SELANGOR,
    TERENGGANU
}
