/*
 * Contract for converting one kind of SOAP value: register adds it to an envelope's mappings, and
 * the read and write methods handle each direction.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public interface TypeMarshaller {
	Object readInstance(
			final XmlPullParser parser, final String namespace,
			final String typeName, final PropertyInfo propertyInfo)
			throws IOException, XmlPullParserException;

	void register(final SoapEnvelope envelope);

	void writeInstance(
			final XmlSerializer serializer, final Object value)
			throws IOException;
}
