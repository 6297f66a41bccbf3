package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import com.obmetix.main.R;
import com.obmetix.main.ServerTestBase;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoapClientTest extends ServerTestBase {
	private final List<HttpServer> extraServers = new ArrayList<>();

	@After
	public void stopExtraServers() {
		extraServers.forEach(http -> http.stop(0));
	}

	/** Sends the request the way every caller does: one Connection: close header, then reset. */
	private static SoapEnvelope call(String url, String action, SoapRequest request) throws Exception {
		SoapEnvelope envelope = new SoapEnvelope(100);
		envelope.setOutputSoapObject(request);
		SoapTransport transport = new SoapTransport(url);
		ArrayList headers = new ArrayList();
		headers.add(new HttpHeader("Connection", "close"));
		try {
			transport.call(action, envelope, headers);
		} finally {
			transport.reset();
		}
		return envelope;
	}

	/** A one-reply HTTP server on 127.0.0.1, answering every request with this status and body. */
	private String replying(int status, String body) throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", ex -> {
			byte[] b = body.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			ex.sendResponseHeaders(status, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		http.start();
		extraServers.add(http);
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/ws";
	}

	@Test
	public void faultRepliesAndHttpErrorsAreRaised() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		SoapRequest unknown = new SoapRequest(app.getString(R.string.authenticateUserWS), "noSuchOperation");
		SoapEnvelope envelope = call(app.getString(R.string.authenticateUserWS_URL), "noSuchOperation", unknown);
		try {
			envelope.getResponse();
			fail("a Fault reply must raise SoapFault");
		} catch (SoapFault fault) {
			assertEquals("Unknown operation: noSuchOperation", fault.getMessage());
		}

		// 404, and a 500 whose body is no SOAP envelope: both are network errors
		String[][] errors = { { "404", "Not Found" }, { "500", "Internal Server Error" } };
		for (String[] error : errors) {
			try {
				call(replying(Integer.parseInt(error[0]), "<html><body>Not found.</body></html>"), "x", unknown);
				fail("HTTP " + error[0] + " must raise NetworkException");
			} catch (NetworkException e) {
				assertEquals(error[1], e.getMessage());
			}
		}
	}

	@Test
	public void xsiTypedReplyValuesAreReadAsTheirType() throws Exception {
		String url = replying(200, "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:x=\"http://www.w3.org/2001/XMLSchema\">"
				+ "<s:Body><n:countResponse xmlns:n=\"urn:t\"><count i:type=\"x:int\">007</count>"
				+ "<ok i:type=\"x:boolean\">1</ok><name>Amy</name></n:countResponse></s:Body></s:Envelope>");
		SoapEnvelope envelope = call(url, "count", new SoapRequest("urn:t", "count"));

		SoapRequest body = (SoapRequest) envelope.responseBody;
		assertEquals("7", envelope.getResponse().toString());
		assertEquals("true", body.getProperty(1).toString());
		assertEquals("Amy", body.getProperty(2).toString());
	}
}
