// Stand-in for the platform's service base class: services created by class name for their deployment entry.
package de.iip_ecosphere.platform.services.environment;

import de.iip_ecosphere.platform.services.environment.switching.ServiceBase;
import de.iip_ecosphere.platform.support.resources.ResourceLoader;

import java.io.IOException;

public abstract class AbstractService implements ServiceBase {

    private final String id;

    /**
     * Creates the service for its deployment entry.
     */
    protected AbstractService(YamlService yaml) {
        id = yaml.getId();
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Nothing to start by default.
     */
    @Override
    public void start() throws IOException {
    }

    /**
     * Creates the service {@code className} through its constructor taking the {@code serviceId} entry
     * of the deployment file {@code deploymentFile}.
     */
    public static <T> T createInstance(String className, Class<T> cls, String serviceId, String deploymentFile) {
        YamlService yaml = YamlArtifact.readFromYamlSafe(ResourceLoader.getResourceAsStream(deploymentFile))
            .getServiceSafe(serviceId);
        try {
            return cls.cast(Class.forName(className).getConstructor(YamlService.class).newInstance(yaml));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create service " + className, e);
        }
    }

}
