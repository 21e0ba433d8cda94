/*
 * Login provider values, which Gson writes as their uppercase names in JSON.
 */
package account;

import com.google.gson.annotations.SerializedName;

public enum AuthProvider {
    @SerializedName("XILNEX") XILNEX,
    @SerializedName("FACEBOOK") FACEBOOK
}
