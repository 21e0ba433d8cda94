/*
 * Gson fills the private fields from the JSON keys eventLocation and eventGatewayIcon, and the
 * getters expose them read-only.
 */
package event;

import com.google.gson.annotations.SerializedName;

public final class EventData
{
    @SerializedName("eventLocation")
    private String location;

    @SerializedName("eventGatewayIcon")
    private String gatewayIcon;

    public final String getGatewayIcon()
    {
        return this.gatewayIcon;
    }

    public final String getLocation()
    {
        return this.location;
    }
}
