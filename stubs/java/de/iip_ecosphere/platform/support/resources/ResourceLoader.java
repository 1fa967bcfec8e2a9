// Stand-in for the platform's resource loader.
package de.iip_ecosphere.platform.support.resources;

import java.io.InputStream;

public class ResourceLoader {

    /**
     * The resource {@code name} on the class path, null if there is none.
     */
    public static InputStream getResourceAsStream(String name) {
        return ResourceLoader.class.getClassLoader().getResourceAsStream(name);
    }

}
