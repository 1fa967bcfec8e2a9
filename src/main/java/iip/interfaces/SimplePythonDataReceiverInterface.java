package iip.interfaces;

import de.iip_ecosphere.platform.services.environment.switching.ServiceBase;

import iip.datatypes.MipAiPythonOutput;

/**
 * The service that receives the results of the AI service.
 */
public interface SimplePythonDataReceiverInterface extends ServiceBase {

    /**
     * Processes a result of the AI service.
     */
    public void processMipAiPythonOutput(MipAiPythonOutput data);

}
