/*
 * Starts the app with iip.service.SimplePythonReceiver set to false, then checks that the context
 * holds no receiver bean but one connector and one AI service.
 */
package iip;

import static org.junit.jupiter.api.Assertions.assertEquals;

import iip.nodes.MipAiPythonService;
import iip.nodes.MipMQTTDataConnector;
import iip.nodes.SimplePythonDataReceiver;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;

/**
 * A node switched off is left out while the others start.
 */
@SpringBootTest(properties = "iip.service.SimplePythonReceiver=false")
class SwitchTest {

    /**
     * Reading Broker.PORT here starts the broker and sets its address property when the class is
     * initialised.
     */
    static final int PORT = Broker.PORT;

    @Autowired
    private ApplicationContext context;

    @Test
    void switchedOffReceiverIsLeftOut() {
        assertEquals(0, context.getBeansOfType(SimplePythonDataReceiver.class).size());
        assertEquals(1, context.getBeansOfType(MipMQTTDataConnector.class).size());
        assertEquals(1, context.getBeansOfType(MipAiPythonService.class).size());
    }

}
