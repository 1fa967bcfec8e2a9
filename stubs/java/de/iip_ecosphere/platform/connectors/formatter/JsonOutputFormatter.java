// Stand-in for the platform's JSON output formatter, handing on to Jackson.
package de.iip_ecosphere.platform.connectors.formatter;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.io.IOException;

public class JsonOutputFormatter {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private ObjectNode chunk = MAPPER.createObjectNode();

    public JsonOutputConverter getConverter() {
        return new JsonOutputConverter();
    }

    public void add(String name, JsonNode value) {
        chunk.set(name, value);
    }

    /**
     * The JSON of the fields added since the last chunk.
     */
    public byte[] chunkCompleted() throws IOException {
        byte[] result = MAPPER.writeValueAsBytes(chunk);
        chunk = MAPPER.createObjectNode();
        return result;
    }

    /**
     * Turns values into JSON.
     */
    public static class JsonOutputConverter {

        public JsonNode fromString(String data) {
            return TextNode.valueOf(data);
        }

    }

}
