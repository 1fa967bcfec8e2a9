/*
 * Exercises MipMQTTDataConnector's adapter directly. The tests parse a reader message with and
 * without the optional raw signals, expect a failure when mipid_tag is missing, and write a
 * command as JSON with null for unset keys and with an optional key prefix. They also check that
 * metrics and a log file record each translation, and that the broker address comes from Broker's
 * system property.
 */
package iip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.iip_ecosphere.platform.connectors.ConnectorParameter;
import de.iip_ecosphere.platform.services.environment.metricsProvider.MetricsProvider;

import iip.datatypes.MipMqttInputImpl;
import iip.datatypes.MipMqttOutput;
import iip.nodes.MipMQTTDataConnector;

import io.micrometer.core.instrument.simple.SimpleMeterRegistry;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The connector's translations, as createConnectorAdapter joins the serializers, and its parameters.
 */
class ConnectorTest {

    static final String TOPIC = "/mip/reader/ATML2589/IIP";
    /**
     * A reading with the five mandatory fields and no closing brace, so each test can append
     * signals or just the brace.
     */
    static final String READING = "{\"mipcontext\":\"c\",\"mipdate\":\"d\",\"mipfrom\":\"f\",\"mipid_tag\":\"t\",\"mipreader\":\"r\"";

    /**
     * Joins the eight fields with single spaces, turning nulls into the text null, so one string
     * comparison checks them all in the order context, date, from, tag, reader, clock, data1,
     * data2.
     */
    private static String fields(MipMqttOutput data) {
        return String.join(" ", data.getMipcontext(), data.getMipdate(), data.getMipfrom(), data.getMipid_tag(),
            data.getMipreader(), data.getMipraw_signal_clock(), data.getMipraw_signal_data1(), data.getMipraw_signal_data2());
    }

    @Test
    void parserReadsMandatoryAndOptionalFields() throws IOException {
        var adapter = MipMQTTDataConnector.createConnectorAdapter();
        String signals = ",\"mipraw_signal_clock\":\"1\",\"mipraw_signal_data1\":\"2 3\",\"mipraw_signal_data2\":\"4\"}";
        // The value 2 3 holds its own space, so in the expected string it shows as two words
        // between 1 and 4.
        assertEquals("c d f t r 1 2 3 4", fields(adapter.adaptOutput(TOPIC, (READING + signals).getBytes())));
        assertEquals("c d f t r null null null", fields(adapter.adaptOutput(TOPIC, (READING + "}").getBytes())));
    }

    @Test
    void parserFailsWithoutMandatoryField() {
        byte[] noTag = "{\"mipcontext\":\"c\",\"mipdate\":\"d\",\"mipfrom\":\"f\",\"mipreader\":\"r\"}".getBytes();
        // mipid_tag is mandatory, whereas a missing raw signal only gives null, as the previous
        // test shows.
        assertThrows(IOException.class, () -> MipMQTTDataConnector.createConnectorAdapter().adaptOutput(TOPIC, noTag));
    }

    @Test
    void formatterWritesNineKeysWithPathPrefix() throws IOException {
        MipMqttInputImpl command = new MipMqttInputImpl();
        command.setMipto("f");
        String json = "{\"mipcontext\":null,\"mipdate\":null,\"mipto\":\"f\",\"mipfrom\":null,\"mipcommand\":null,"
            + "\"mipbitstream_ai_clock\":null,\"mipbitstream_ai_data1\":null,\"mipbitstream_ai_data2\":null,\"mipreader\":null}";
        assertEquals(json, new String(MipMQTTDataConnector.createConnectorAdapter().adaptInput(command)));
        // Every key starts with mip and no value does, so the replace puts the prefix x. in front
        // of each key only, e.g. x.mipto.
        assertEquals(json.replace("\"mip", "\"x.mip"),
            new String(MipMQTTDataConnector.createConnectorAdapter(() -> "x.", null).adaptInput(command)));
    }

    @Test
    void settingOverridesBrokerAddress() {
        String broker = "localhost:" + Broker.PORT;
        ConnectorParameter param = MipMQTTDataConnector.createConnectorParameter();
        // This check depends on Broker having set aas.services.mqttv3 to this address when PORT
        // was read on the line above.
        assertEquals(broker, param.getHost() + ":" + param.getPort());
    }

    @Test
    void monitoredAdapterRecordsAndLogsTranslations(@TempDir File dir) throws IOException {
        SimpleMeterRegistry registry = new SimpleMeterRegistry();
        File log = new File(dir, "adapter.log");
        var adapter = MipMQTTDataConnector.createConnectorAdapter(new MetricsProvider(registry), log);
        assertEquals("t", adapter.adaptOutput(TOPIC, (READING + "}").getBytes()).getMipid_tag());
        adapter.adaptInput(new MipMqttInputImpl());
        // Each direction is timed once under its method name and writes one log line, two lines in
        // all.
        assertEquals(1, registry.get("adaptOutput").timer().count());
        assertEquals(1, registry.get("adaptInput").timer().count());
        assertEquals(2, Files.readAllLines(log.toPath()).size());
    }

}
