// Stand-in for the platform's type translator.
package de.iip_ecosphere.platform.transport.serialization;

import java.io.IOException;

public interface TypeTranslator<S, T> {

    public S from(T data) throws IOException;

    public T to(S source) throws IOException;

}
