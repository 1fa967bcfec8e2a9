// Stand-in for the platform's JSON helpers.
package de.iip_ecosphere.platform.support.json;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonUtils {

    /**
     * Lets {@code mapper} read data classes from JSON that has fields they lack.
     */
    public static ObjectMapper handleIipDataClasses(ObjectMapper mapper) {
        return mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

}
