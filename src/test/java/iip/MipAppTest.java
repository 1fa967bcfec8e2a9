/*
 * Runs the whole app against Broker's mosquitto and checks its paths end to end. A reader message
 * published on the MQTT topic must reach the connector's output channel, and a command handed to
 * the connector must be published on the topic. The AI service must turn raw signals into
 * bitstreams and answer the sender, and a reader message must end up printed by the receiver with
 * every service counter raised. Queues fed by transport callbacks and by a Paho client on the
 * topic collect what arrives, and await picks the first matching item.
 */
package iip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.iip_ecosphere.platform.services.environment.spring.metricsProvider.MetricsProvider;
import de.iip_ecosphere.platform.transport.Transport;

import iip.datatypes.MipAiPythonOutput;
import iip.datatypes.MipMqttInput;
import iip.datatypes.MipMqttInputImpl;
import iip.datatypes.MipMqttOutput;
import iip.datatypes.MipMqttOutputImpl;
import iip.nodes.MipAiPythonService;
import iip.nodes.MipMQTTDataConnector;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

/**
 * The app as it starts, with the broker of {@link Broker}; a test client sends on the topic and
 * collects what is published there.
 */
@SpringBootTest
@ExtendWith(OutputCaptureExtension.class)
class MipAppTest {

    private static MqttClient client;
    /**
     * Holds each payload published on the MQTT topic as text. The three queues below are filled by
     * transport callbacks registered during class initialisation, before any test runs.
     */
    private static final BlockingQueue<Object> TOPIC = new LinkedBlockingQueue<>();
    private static final BlockingQueue<Object> READINGS = listen("data_MipMqttDataConn_MipMqttOutput_MipApp");
    private static final BlockingQueue<Object> OUTPUTS = listen("data_MipAiPythonService_MipAiPythonOutput_MipApp");
    private static final BlockingQueue<Object> COMMANDS = listen("data_MipAiPythonService_MipMqttInput_MipApp");

    @Autowired
    private MipMQTTDataConnector connector;

    @Autowired
    private MipAiPythonService ai;

    @Autowired
    private MetricsProvider metrics;

    @BeforeAll
    static void subscribe() throws Exception {
        client = new MqttClient("tcp://localhost:" + Broker.PORT, MqttClient.generateClientId(), null);
        client.connect();
        // The subscription is made once for all tests, and no queue is ever cleared, so items from
        // earlier tests remain; callers therefore filter with await instead of taking the first
        // item.
        client.subscribe(ConnectorTest.TOPIC, (topic, message) -> TOPIC.add(new String(message.getPayload())));
    }

    private static BlockingQueue<Object> listen(String channel) {
        BlockingQueue<Object> result = new LinkedBlockingQueue<>();
        Transport.getConnector().setReceptionCallback(channel, result::add);
        return result;
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(BlockingQueue<Object> queue, Predicate<T> matches) throws InterruptedException {
        // Waits up to 20 seconds for each next item and drops every item that does not match. The
        // loop ends only after 20 seconds pass with nothing new, so the total wait can be longer
        // while unrelated items keep arriving.
        for (Object item = queue.poll(20, TimeUnit.SECONDS); null != item; item = queue.poll(20, TimeUnit.SECONDS)) {
            // Because of the unchecked cast, an item of another type makes the typed predicate
            // throw ClassCastException instead of being skipped.
            if (matches.test((T) item)) {
                return (T) item;
            }
        }
        throw new AssertionError("nothing matching arrived");
    }

    @Test
    void connectorForwardsReaderMessagesAndPublishesCommands() throws Exception {
        // Sent with QoS 1 and not retained; only the clock signal is included, so data1 and data2
        // arrive as null.
        client.publish(ConnectorTest.TOPIC, (ConnectorTest.READING + ",\"mipraw_signal_clock\":\"0 1\"}").getBytes(), 1, false);
        MipMqttOutput data = await(READINGS, (MipMqttOutput d) -> "t".equals(d.getMipid_tag()));
        assertEquals("0 1", data.getMipraw_signal_clock());
        MipMqttInputImpl command = new MipMqttInputImpl();
        command.setMipto("reader9");
        // Passes the command straight to the connector's input handler and expects its JSON back
        // on the topic.
        connector.processMipMqttInput_MipMqttDataConn().accept(command);
        await(TOPIC, (String json) -> json.contains("\"mipto\":\"reader9\""));
    }

    /**
     * The bitstreams of the AI output for a reading with {@code tag} and the given raw signals.
     */
    private String bitstreams(String tag, String clock, String data1, String data2) throws InterruptedException {
        MipMqttOutputImpl data = new MipMqttOutputImpl();
        data.setMipid_tag(tag);
        data.setMipfrom("from-" + tag);
        data.setMipraw_signal_clock(clock);
        data.setMipraw_signal_data1(data1);
        data.setMipraw_signal_data2(data2);
        // Feeds the AI service directly, bypassing the connector, and matches the result by tag
        // because OUTPUTS may still hold results from other tests.
        ai.processMipMqttOutput_MipAiPythonService().accept(data);
        MipAiPythonOutput output = await(OUTPUTS, (MipAiPythonOutput o) -> tag.equals(o.getMipid_tag()));
        return String.join(" ", output.getMipfrom(), output.getMipbitstream_ai_clock(), output.getMipbitstream_ai_data1(),
            output.getMipbitstream_ai_data2());
    }

    @Test
    void aiServiceTurnsSignalsIntoBitstreams() throws Exception {
        // Four clock values give four bits and three data values give three. The data2 list 2, 2
        // ,8 shows that commas, spaces and stray spaces around values are all accepted as
        // separators.
        assertEquals("from-ai1 0101 001 001", bitstreams("ai1", "0 10 0 10", "1,5,9", "2, 2 ,8"));
        // The AI service also sends a command addressed to the reading's mipfrom. It names itself
        // as mipfrom, carries the same bitstreams and sets no mipcommand.
        MipMqttInput command = await(COMMANDS, (MipMqttInput c) -> "from-ai1".equals(c.getMipto()));
        assertEquals("MipAiPythonService 0101 001 001 null", String.join(" ", command.getMipfrom(),
            command.getMipbitstream_ai_clock(), command.getMipbitstream_ai_data1(), command.getMipbitstream_ai_data2(),
            command.getMipcommand()));
    }

    @Test
    void aiServiceGivesEmptyBitstreamsWithoutSignals() throws Exception {
        // An empty clock and null data signals give three empty bitstreams, hence the three
        // trailing spaces from String.join.
        assertEquals("from-ai2   ", bitstreams("ai2", "", null, null));
    }

    /**
     * The received and sent counters of the connector and the AI service, the received one of the receiver.
     */
    private double[] counts() {
        // Five counters come from three services: received and sent for the first two, and
        // received only for the receiver. The index i / 2 maps i from 0 to 4 onto services 0, 0,
        // 1, 1, 2, and an even i picks the received counter.
        String[] services = {"MipMqttDataConn", "MipAiPythonService", "SimplePythonReceiver"};
        double[] result = new double[5];
        for (int i = 0; i < result.length; i++) {
            String service = services[i / 2];
            result[i] = (i % 2 == 0 ? metrics.createServiceReceivedCounter(service, service, "MipApp", "dflt")
                : metrics.createServiceSentCounter(service, service, "MipApp", "dflt")).count();
        }
        return result;
    }

    @Test
    void readerMessageIsPrintedAndAnswered(CapturedOutput output) throws Exception {
        double[] before = counts();
        // Only data1 is sent, so the clock and data2 bitstreams come out empty in the printed
        // line.
        client.publish(ConnectorTest.TOPIC, ("{\"mipcontext\":\"c3\",\"mipdate\":\"d3\",\"mipfrom\":\"reader3\",\"mipid_tag\":\"e2e\","
            + "\"mipreader\":\"ATML2589\",\"mipraw_signal_data1\":\"4 0 4\"}").getBytes(), 1, false);
        await(TOPIC, (String json) -> json.contains("\"mipto\":\"reader3\"") && json.contains("\"mipbitstream_ai_data1\":\"101\""));
        // Expects the receiver's println with empty clock and data2 values, and with the data1
        // signal 4 0 4 turned into 101.
        assertTrue(output.getOut().contains("mipcontext=c3 mipdate=d3 mipfrom=reader3 mipid_tag=e2e mipreader=ATML2589 "
            + "mipbitstream_ai_clock= mipbitstream_ai_data1=101 mipbitstream_ai_data2="), output.getOut());
        double[] after = counts();
        for (int i = 0; i < after.length; i++) {
            // Each counter must be strictly higher than before, so the check holds even when
            // earlier tests have already raised the counters.
            assertTrue(after[i] > before[i], "counter " + i);
        }
    }

}
