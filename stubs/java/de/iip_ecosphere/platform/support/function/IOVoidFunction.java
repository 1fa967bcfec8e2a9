// Stand-in for the platform's function type.
package de.iip_ecosphere.platform.support.function;

import java.io.IOException;

/**
 * A function without result that may throw an {@link IOException}.
 */
@FunctionalInterface
public interface IOVoidFunction {

    public void execute() throws IOException;

    /**
     * Runs {@code function}, for an optional value: an {@link IOException} leaves it unset.
     */
    public static void optional(IOVoidFunction function) {
        try {
            function.execute();
        } catch (IOException e) {
            // the value is optional
        }
    }

}
