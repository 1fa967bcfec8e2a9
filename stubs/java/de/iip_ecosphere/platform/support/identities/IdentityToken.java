// Stand-in for the platform's identity token: an anonymous one.
package de.iip_ecosphere.platform.support.identities;

public class IdentityToken {
}
