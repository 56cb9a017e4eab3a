package mezz.jei.common.config;

/**
 * Stand-in for JEI's config holder: gives the client config that the host set.
 */
public final class JeiClientConfigs {
    private volatile IClientConfig clientConfig;

    public IClientConfig getClientConfig() {
        return clientConfig;
    }

    public void setClientConfig(IClientConfig clientConfig) {
        this.clientConfig = clientConfig;
    }
}
