package unnamed;

import java.io.IOException;

/**
 * A SOAP Fault reply. getMessage gives the faultstring.
 */
public class SoapFault
		extends
			IOException {
	public SoapFault(String faultstring) {
		super(faultstring);
	}
}
