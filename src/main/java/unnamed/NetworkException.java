package unnamed;

import java.io.IOException;

/**
 * Thrown by SoapTransport.call when the HTTP status is not 200 and the reply is no SOAP fault.
 */
public class NetworkException
		extends
			IOException {
	public NetworkException(String message) {
		super(message);
	}
}
