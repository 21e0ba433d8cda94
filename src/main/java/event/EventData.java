package event;

public final class EventData
{
    @ra.b_2("eventLocation")
    private String location;

    @ra.b_2("eventGatewayIcon")
    private String gatewayIcon;

    /**
     * There are no setters; both getters return null until the fields are filled.
     */
    public final String getGatewayIcon()
    {
        return this.gatewayIcon;
    }

    public final String getLocation()
    {
        return this.location;
    }
}
