/*
 * Enum constants are serialized by name, so renaming one breaks configurations saved under the old
 * name, while adding a constant does not.
 */
package lookup;

/**
 * Which identifier the client lookup step asks for. It travels in the sign-in configuration
 * (AuthResultParser.LoginSession.settings) and fragment arguments as a Serializable. EMAIL, MOBILE,
 * IC and CODE are sent as the lookup type of the same name; ALTERNATELOOKUP sends the identifier
 * that AlternateLookupType names.
 */
public enum LookupIdentifierType {
    EMAIL,
    MOBILE,
    IC,
    CODE,
    ALTERNATELOOKUP
}
