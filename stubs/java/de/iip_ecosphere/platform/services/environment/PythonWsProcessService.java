// Stand-in for the platform's Python process service. Instead of a websocket, it talks to the
// service environment in stubs/python one message a line: "<TypeName> <json>" on stdin and stdout.
package de.iip_ecosphere.platform.services.environment;

import de.iip_ecosphere.platform.transport.serialization.TypeTranslator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PythonWsProcessService extends AbstractService {

    private static final Logger LOGGER = LoggerFactory.getLogger(PythonWsProcessService.class);
    private final String homePath;
    private final Map<String, TypeTranslator<Object, String>> inTranslators = new HashMap<>();
    private final Map<String, TypeTranslator<String, Object>> outTranslators = new HashMap<>();
    private final Map<String, Consumer<Object>> ingestors = new HashMap<>();
    private Writer toPython;
    private long sentTime;
    private long responseTimes;
    private long responses;

    public PythonWsProcessService(YamlService yaml) {
        super(yaml);
        homePath = yaml.getProcessHomePath();
    }

    @SuppressWarnings("unchecked")
    public <T> void registerInputTypeTranslator(Class<T> cls, String typeName, TypeTranslator<T, String> translator) {
        inTranslators.put(typeName, (TypeTranslator<Object, String>) translator);
    }

    @SuppressWarnings("unchecked")
    public <T> void registerOutputTypeTranslator(Class<T> cls, String typeName, TypeTranslator<String, T> translator) {
        outTranslators.put(typeName, (TypeTranslator<String, Object>) translator);
    }

    /**
     * Hands each result of type {@code typeName} to {@code ingestor}.
     */
    @SuppressWarnings("unchecked")
    public <T> void attachIngestor(Class<T> cls, String typeName, Consumer<T> ingestor) {
        ingestors.put(typeName, (Consumer<Object>) ingestor);
    }

    /**
     * Starts the Python process and the thread reading its results.
     */
    @Override
    public void start() throws IOException {
        Process process = new ProcessBuilder("python3", "-u", "stubs/python/service_environment.py", homePath, getId())
            .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        toPython = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
        BufferedReader fromPython = new BufferedReader(
            new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        new Thread(() -> fromPython.lines().forEach(this::ingest), getId()).start();
    }

    /**
     * Sends {@code data} of type {@code typeName} to the Python process, logging a failure.
     */
    public void processQuiet(String typeName, Object data) {
        try {
            String json = inTranslators.get(typeName).to(data);
            synchronized (this) {
                toPython.write(typeName + " " + json + "\n");
                toPython.flush();
                sentTime = System.nanoTime();
            }
        } catch (IOException e) {
            LOGGER.error("Cannot process {}: {}", typeName, e.getMessage());
        }
    }

    /**
     * Turns a result line into an object and hands it to the ingestor of its type.
     */
    private void ingest(String line) {
        synchronized (this) {
            if (0 != sentTime) {
                responseTimes += System.nanoTime() - sentTime;
                responses++;
                sentTime = 0;
            }
        }
        int pos = line.indexOf(' ');
        String typeName = line.substring(0, Math.max(0, pos));
        Consumer<Object> ingestor = ingestors.get(typeName);
        if (null == ingestor) {
            LOGGER.warn("No ingestor for result of service {}: {}", getId(), line);
        } else {
            try {
                ingestor.accept(outTranslators.get(typeName).to(line.substring(pos + 1)));
            } catch (IOException e) {
                LOGGER.error("Cannot read result {}: {}", line, e.getMessage());
            }
        }
    }

    /**
     * The mean time in ns from sending an item to its first result.
     */
    public synchronized long getAvgResponseTime() {
        return 0 == responses ? 0 : responseTimes / responses;
    }

}
