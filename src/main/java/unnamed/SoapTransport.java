package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Posts a SoapEnvelope over HTTP to one URL and parses the reply back into the envelope.
 */
public class SoapTransport {
	private final String url;
	private HttpURLConnection connection;

	public SoapTransport(String url) {
		this.url = url;
	}

	/**
	 * Status 200 is parsed into the envelope, and so is a 500 whose body is a SOAP envelope (a
	 * fault). Any other reply throws NetworkException. Each headers element is an HttpHeader.
	 */
	public void call(String soapAction, SoapEnvelope envelope, List headers)
			throws IOException, XmlPullParserException {
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		envelope.write(request);
		byte[] data = request.toByteArray();
		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		for (int i = 0; i < headers.size(); i++) {
			HttpHeader header = (HttpHeader) headers.get(i);
			connection.setRequestProperty(header.getKey(), header.getValue());
		}
		connection.setFixedLengthStreamingMode(data.length);
		OutputStream out = connection.getOutputStream();
		out.write(data);
		out.close();
		int status = connection.getResponseCode();
		InputStream in = status == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;)
				reply.write(buffer, 0, n);
			in.close();
		}
		if (status == HttpURLConnection.HTTP_OK) {
			envelope.parse(new ByteArrayInputStream(reply.toByteArray()));
			return;
		}
		if (status == HttpURLConnection.HTTP_INTERNAL_ERROR) {
			try {
				envelope.parse(new ByteArrayInputStream(reply.toByteArray()));
				return;
			} catch (XmlPullParserException e) {
				// not a SOAP envelope: reported below as a network error
			}
		}
		throw new NetworkException(connection.getResponseMessage());
	}

	/**
	 * Drops the connection of the last call, if any.
	 */
	public void reset() {
		if (connection != null)
			connection.disconnect();
		connection = null;
	}
}
