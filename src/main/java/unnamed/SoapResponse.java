package unnamed;

/**
 * One element of a SOAP reply: namespace, name and text. toString gives the text.
 */
public class SoapResponse {
	final String namespace;
	final String name;
	final String value;

	public SoapResponse(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
