package unnamed;

import java.io.IOException;

/**
 * A SOAP Fault reply. getMessage gives the faultstring.
 */
public class SoapFault
		extends
			IOException {
	public final String faultcode;
	public final String faultstring;

	public SoapFault(String faultcode, String faultstring) {
		super(faultstring);
		this.faultcode = faultcode;
		this.faultstring = faultstring;
	}
}
