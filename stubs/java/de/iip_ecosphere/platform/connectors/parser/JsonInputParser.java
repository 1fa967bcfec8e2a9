// Stand-in for the platform's JSON input parser, handing on to Jackson.
package de.iip_ecosphere.platform.connectors.parser;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class JsonInputParser {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    public JsonParseResult parse(byte[] data) throws IOException {
        return new JsonParseResult(MAPPER.readTree(data));
    }

    public JsonInputConverter getConverter() {
        return new JsonInputConverter();
    }

    /**
     * A parsed message.
     */
    public static class JsonParseResult {

        private final JsonNode root;

        private JsonParseResult(JsonNode root) {
            this.root = root;
        }

        /**
         * The field {@code name}; JSON fields are found by name, not by index.
         *
         * @throws IOException if the message has no such field
         */
        public JsonNode getLocalData(String name, int... indices) throws IOException {
            JsonNode result = root.get(name);
            if (null == result) {
                throw new IOException("No field " + name);
            }
            return result;
        }

    }

    /**
     * Turns parsed fields into values.
     */
    public static class JsonInputConverter {

        public String toString(JsonNode data) {
            return data.isNull() ? null : data.asText();
        }

    }

}
