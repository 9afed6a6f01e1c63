package remoteconfig;

/**
 * A value from Remote Config.
 */
public abstract interface RemoteConfigValue {
    /**
     * The {@link String} representation of this config value.
     */
    public String asString();

    /**
     * The {@code long} representation of this config value.
     */
    public long asLong();

    /**
     * The {@code double} representation of this config value.
     */
    public double asDouble();

    /**
     * The {@code boolean} representation of this config value.
     */
    public boolean asBoolean();

    /**
     * Returns the source of the config value.
     */
    public int getSource();


}
