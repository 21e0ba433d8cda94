/*
 * A Gson request body holding one number, written under the key voucherMasterId and fixed at
 * construction.
 */
package request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a catalogue redemption: the catalogue id of the voucher bought with points.
 */
public final class MessageRequest {

    @SerializedName("voucherMasterId")
    public final long voucherMasterId;

    public MessageRequest(long voucherMasterId) {
        this.voucherMasterId = voucherMasterId;
    }
}
