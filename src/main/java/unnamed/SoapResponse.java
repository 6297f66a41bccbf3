package unnamed;

/**
 * The text of one element of a SOAP reply. toString gives the text.
 */
public class SoapResponse {
	final String value;

	public SoapResponse(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
