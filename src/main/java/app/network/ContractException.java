package app.network;

/** Indicates that a response from the remote server broke the expected contract. */
public final class ContractException extends ApiException {
    /**
     * Fixed message only; no cause or status is carried.
     */
    public ContractException() {
        super("Contract error. The response returned from remote server has violate its agreement.");
    }
}
