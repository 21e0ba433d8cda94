/*
 * Five identifier kinds; as an enum, it is serialized by constant name when put in a bundle.
 */
package lookup;

/**
 * The identifier an ALTERNATELOOKUP lookup asks for (AuthResultParser.LoginSession.theme); it picks
 * the caption and hint of the client lookup step.
 */
public enum AlternateLookupType {
    EMAIL,
    MOBILE,
    CODE,
    IC,
    CARD_NUMBER
}
