/*
 * setOutputSoapObject must be given a SoapRequest before write serializes it into a stream. parse
 * replaces responseBody, which getResponse then reads. Type mappings, starting with those
 * PrimitiveMarshaller registers from the constructor, let write tag a value with xsi:type and let
 * parse hand a typed element to its TypeMarshaller. Values without a mapping are written with
 * toString and read back as plain text.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import android.util.Xml;

/**
 * SOAP 1.1 envelope: writes the outgoing SoapRequest and parses the reply into responseBody.
 */
public class SoapEnvelope {
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	/**
	 * Public and bound to the prefix "d" in write, so changing it before write changes the schema
	 * namespace declared there.
	 */
	public String xsdNamespace = "http://www.w3.org/2001/XMLSchema";
	/** The parsed reply element: a SoapRequest, or a SoapFault when the body is a Fault. */
	public Object responseBody;
	/**
	 * write casts this to SoapRequest, so any other type fails there with a ClassCastException.
	 */
	private Object outputBody;
	// each entry is {namespace, type name, class, TypeMarshaller}
	private final Vector mappings = new Vector();

	/**
	 * Every caller passes 100. The envelope is always SOAP 1.1.
	 */
	public SoapEnvelope(int version) {
		// The version argument is not stored or read.
		new PrimitiveMarshaller().register(this);
	}

	public void addMapping(String namespace, String typeName, Class clazz,
			TypeMarshaller marshaller) {
		mappings.addElement(new Object[]{namespace, typeName, clazz,
				marshaller});
	}

	public void setOutputSoapObject(Object body) {
		outputBody = body;
	}

	/**
	 * The first property of the reply element (a SoapResponse), or null when it has none.
	 */
	public Object getResponse() throws SoapFault {
		// Must follow a parse: a fault is rethrown, and any other body is cast to SoapRequest.
		if (responseBody instanceof SoapFault)
			throw (SoapFault) responseBody;
		SoapRequest body = (SoapRequest) responseBody;
		return body.getPropertyCount() == 0 ? null : body.getProperty(0);
	}

	/**
	 * With a null typeName the key is a Class matched by identity, so subclasses do not match.
	 * Otherwise namespace and type name must both be equal. The first registered match wins.
	 */
	private Object[] findMapping(Object key, String typeName) {
		for (int i = 0; i < mappings.size(); i++) {
			Object[] mapping = (Object[]) mappings.elementAt(i);
			if (typeName == null ? mapping[2] == key : (mapping[0].equals(key)
					&& mapping[1].equals(typeName)))
				return mapping;
		}
		return null;
	}

	final void write(OutputStream out) throws IOException {
		SoapRequest request = (SoapRequest) outputBody;
		XmlSerializer xw = Xml.newSerializer();
		xw.setOutput(out, "UTF-8");
		xw.setPrefix("i", XSI);
		xw.setPrefix("d", xsdNamespace);
		xw.setPrefix("c", ENC);
		xw.setPrefix("v", ENV);
		xw.startTag(ENV, "Envelope");
		xw.startTag(ENV, "Header");
		xw.endTag(ENV, "Header");
		xw.startTag(ENV, "Body");
		xw.setPrefix("n0", request.namespace);
		xw.startTag(request.namespace, request.name);
		PropertyInfo info = new PropertyInfo();
		for (int i = 0; i < request.getPropertyCount(); i++) {
			request.getPropertyInfo(i, null, info);
			Object value = info.getValue();
			xw.startTag("", info.name);
			// The lookup uses the value's exact runtime class.
			Object[] mapping = value == null ? null : findMapping(value.getClass(), null);
			if (value == null) {
				xw.attribute(XSI, "nil", "true");
			} else if (mapping == null) {
				xw.text(value.toString());
			} else {
				// getPrefix with true makes up and declares a prefix if the mapping's namespace is
				// not yet bound.
				xw.attribute(XSI, "type", xw.getPrefix((String) mapping[0], true)
						+ ":" + mapping[1]);
				((TypeMarshaller) mapping[3]).writeInstance(xw, value);
			}
			xw.endTag("", info.name);
		}
		xw.endTag(request.namespace, request.name);
		xw.endTag(ENV, "Body");
		xw.endTag(ENV, "Envelope");
		// Only flushes: the stream stays open and belongs to the caller.
		xw.flush();
	}

	/**
	 * Envelope, optional Header (skipped), Body, then its first element: a Fault gives a
	 * SoapFault, anything else a SoapRequest holding one SoapResponse per child element.
	 */
	final void parse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		// Namespace processing is needed for the getNamespace checks and the xsi:type prefix
		// lookup below.
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(in, null);
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
		parser.nextTag();
		if (ENV.equals(parser.getNamespace()) && "Header".equals(parser.getName())) {
			skip(parser);
			parser.nextTag();
		}
		parser.require(XmlPullParser.START_TAG, ENV, "Body");
		parser.nextTag();
		// Only faultstring is kept, and other fault children are skipped. Without a faultstring
		// element the SoapFault message is null.
		if (ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName())) {
			String faultstring = null;
			while (parser.nextTag() == XmlPullParser.START_TAG) {
				if ("faultstring".equals(parser.getName()))
					faultstring = parser.nextText();
				else
					skip(parser);
			}
			responseBody = new SoapFault(faultstring);
			return;
		}
		SoapRequest body = new SoapRequest(parser.getNamespace(), parser.getName());
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String name = parser.getName();
			String type = parser.getAttributeValue(XSI, "type");
			Object[] mapping = null;
			String typeName = null;
			if (type != null) {
				// "d:int" gives type name "int" and prefix "d", resolved through the parser. With
				// no colon, colon is -1, so the whole value is the name and the default namespace
				// is used; an unbound prefix yields no mapping.
				int colon = type.indexOf(':');
				typeName = type.substring(colon + 1);
				String typeNamespace = parser.getNamespace(colon < 0 ? "" : type.substring(0, colon));
				mapping = typeNamespace == null ? null : findMapping(typeNamespace, typeName);
			}
			// Mapped values are turned back into text with String.valueOf, so every property ends
			// up as a SoapResponse. The marshaller must consume through the element's end tag for
			// nextTag to continue.
			String text = mapping == null ? parser.nextText() : String.valueOf(
					((TypeMarshaller) mapping[3]).readInstance(parser,
							(String) mapping[0], typeName, PropertyInfo.DEFAULT_INSTANCE));
			body.addProperty(name, new SoapResponse(text));
		}
		responseBody = body;
	}

	/**
	 * Called on a START_TAG and returns at its matching END_TAG. For example, with <a><b/></a>
	 * depth goes 1, 2, 1, 0.
	 */
	private static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
		for (int depth = 1; depth > 0;) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG)
				depth++;
			else if (event == XmlPullParser.END_TAG)
				depth--;
		}
	}
}
