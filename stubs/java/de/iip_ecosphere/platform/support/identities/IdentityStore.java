// Stand-in for the platform's identity store, a sign-in service: it gives anonymous tokens only.
package de.iip_ecosphere.platform.support.identities;

public class IdentityStore {

    private static final IdentityStore INSTANCE = new IdentityStore();

    public static IdentityStore getInstance() {
        return INSTANCE;
    }

    /**
     * An anonymous token, whatever {@code id} is asked for.
     */
    public IdentityToken getToken(String id, boolean anonymousIfNone, String fallbackId) {
        return new IdentityToken();
    }

}
