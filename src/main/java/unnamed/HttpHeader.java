/*
 * Holds one HTTP header name and value, passed in lists to SoapTransport.call.
 */
package unnamed;

public final class HttpHeader {
	private String key;
	private String value;

	public HttpHeader(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public final String getKey() {
		return key;
	}

	public final String getValue() {
		return value;
	}
}
