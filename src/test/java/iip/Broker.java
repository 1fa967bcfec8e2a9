/*
 * Starts one mosquitto broker per test JVM when the class is first used, on a port the operating
 * system reports free. It waits until the broker accepts a connection, then writes the address
 * into the system property aas.services.mqttv3 so the app and the connector find the broker.
 */
package iip;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Starts Debian's mosquitto once for the tests, on a free port of this machine, and points the
 * broker-address setting at it.
 */
final class Broker {

    /**
     * Runs start during class initialisation, so the first read of PORT starts the broker and
     * later reads reuse it.
     */
    static final int PORT = start();

    private static int start() {
        try {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            Process broker = new ProcessBuilder("mosquitto", "-p", String.valueOf(port)).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            Runtime.getRuntime().addShutdownHook(new Thread(broker::destroy));
            // Makes up to 50 connection attempts 100 ms apart, about five seconds in all, and
            // stops at the first one that succeeds.
            for (int i = 0; i < 50; i++) {
                try (Socket socket = new Socket("localhost", port)) {
                    break;
                } catch (IOException e) {
                    Thread.sleep(100);
                }
            }
            System.setProperty("aas.services.mqttv3", "localhost:" + port);
            return port;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

}
