// Stand-in for the platform's service entry of deployment.yml.
package de.iip_ecosphere.platform.services.environment;

import java.util.Map;

public class YamlService {

    private final Map<String, Object> data;

    YamlService(Map<String, Object> data) {
        this.data = data;
    }

    public String getId() {
        return (String) data.get("id");
    }

    public String getNetMgtKey() {
        return (String) data.get("netMgtKey");
    }

    /**
     * The home folder of the service's process, {@code process.homePath}.
     */
    public String getProcessHomePath() {
        Map<?, ?> process = (Map<?, ?>) data.get("process");
        return null == process ? null : (String) process.get("homePath");
    }

}
