// Stand-in for the platform's deployment descriptor: the list of services in deployment.yml.
package de.iip_ecosphere.platform.services.environment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.LoggerFactory;
import org.yaml.snakeyaml.Yaml;

public class YamlArtifact {

    private List<Map<String, Object>> services = new ArrayList<>();

    /**
     * Reads the deployment from {@code in}; an empty one if it cannot be read.
     */
    @SuppressWarnings("unchecked")
    public static YamlArtifact readFromYamlSafe(InputStream in) {
        YamlArtifact result = new YamlArtifact();
        try (InputStream stream = in) {
            Map<String, Object> data = new Yaml().load(stream);
            result.services = (List<Map<String, Object>>) data.get("services");
        } catch (IOException | RuntimeException e) {
            LoggerFactory.getLogger(YamlArtifact.class).warn("Cannot read deployment: {}", e.getMessage());
        }
        return result;
    }

    /**
     * The service with {@code id}; an empty one if there is none.
     */
    public YamlService getServiceSafe(String id) {
        for (Map<String, Object> service : services) {
            if (id.equals(service.get("id"))) {
                return new YamlService(service);
            }
        }
        return new YamlService(new HashMap<>());
    }

}
