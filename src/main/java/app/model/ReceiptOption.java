package app.model;

/**
 * Renaming a constant changes which strings match it when it is looked up by name.
 */
public enum ReceiptOption {

    E_RECEIPT, CONTACT_US
}
