/*
 * Ends the pipeline: each AI result handed to this receiver service is written as one labelled
 * line to standard output, with all eight fields in a fixed order. It keeps no state between
 * calls, and its service setup comes from the YAML entry given to the constructor.
 */
package de.iip_ecosphere.platform.examples.MIP;

import de.iip_ecosphere.platform.services.environment.AbstractService;
import de.iip_ecosphere.platform.services.environment.YamlService;

import iip.datatypes.MipAiPythonOutput;
import iip.interfaces.SimplePythonDataReceiverInterface;

/**
 * Prints each result of the AI service, all fields on one line.
 */
public class SimplePythonReceiverImpl extends AbstractService implements SimplePythonDataReceiverInterface {

    /**
     * Creates the receiver for its deployment entry.
     */
    public SimplePythonReceiverImpl(YamlService yaml) {
        super(yaml);
    }

    @Override
    public void processMipAiPythonOutput(MipAiPythonOutput data) {
        // A null field prints as the text null through string concatenation, while a null data
        // object throws NullPointerException on the first getter.
        System.out.println("Received MipAiPythonOutput: mipcontext=" + data.getMipcontext() 
            + " mipdate=" + data.getMipdate() + " mipfrom=" + data.getMipfrom() 
            + " mipid_tag=" + data.getMipid_tag() + " mipreader=" + data.getMipreader() 
            + " mipbitstream_ai_clock=" + data.getMipbitstream_ai_clock() 
            + " mipbitstream_ai_data1=" + data.getMipbitstream_ai_data1() 
            + " mipbitstream_ai_data2=" + data.getMipbitstream_ai_data2());
    }

}
