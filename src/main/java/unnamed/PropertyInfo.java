/*
 * Describes one SOAP property: its name, namespace, type, value, position and parent link. The
 * class constants hold the Java classes used as type markers, and a new or cleared instance
 * defaults to Object. Copies are made with Java serialization, so a value that cannot be
 * serialized makes clone return null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class PropertyInfo
		implements
			Serializable {
	public static final Class BOOLEAN_CLASS;
	public static final PropertyInfo DEFAULT_INSTANCE;
	public static final Class INTEGER_CLASS;
	public static final Class LONG_CLASS;
	public static final Class OBJECT_CLASS;
	public static final Class STRING_CLASS;
	public static final Class VECTOR_CLASS;
	public int index;
	public String name;
	public String namespace;
	public boolean multiRef;
	public PropertyInfo parent;
	protected Object value;
	public Object type;

	static {
		// Each constant comes from calling getClass on a sample instance, which gives the same
		// Class objects as the class literals.
		OBJECT_CLASS = new Object().getClass();
		STRING_CLASS = "".getClass();
		INTEGER_CLASS = new Integer(0).getClass();
		LONG_CLASS = new Long(0L).getClass();
		BOOLEAN_CLASS = new Boolean(true).getClass();
		VECTOR_CLASS = new Vector().getClass();
		DEFAULT_INSTANCE = new PropertyInfo();
	}

	public PropertyInfo() {
		type = OBJECT_CLASS;
	}

	/**
	 * Resets type, index, name and namespace for reuse but keeps value, multiRef and parent, so a
	 * reused instance still carries its old value.
	 */
	public void clear() {
		type = OBJECT_CLASS;
		index = 0;
		name = null;
		namespace = null;
	}

	/**
	 * Deep-copies by writing this object to a byte array and reading it back, so value and parent
	 * are copied as well; any serialization error is printed and null is returned.
	 */
	public Object clone() {
		ByteArrayOutputStream bytearrayoutputstream;
		ObjectOutputStream objectoutputstream;
		try {
			bytearrayoutputstream = new ByteArrayOutputStream();
			objectoutputstream = new ObjectOutputStream(
					bytearrayoutputstream);
			objectoutputstream.writeObject(this);
			objectoutputstream.flush();
			objectoutputstream.close();

			ObjectInputStream objectinputstream = new ObjectInputStream(
					new ByteArrayInputStream(
							bytearrayoutputstream
									.toByteArray()));
			return objectinputstream.readObject();
		} catch (ClassNotFoundException classnotfoundexception) {
			classnotfoundexception.printStackTrace();
			return null;

		} catch (NotSerializableException notserializableexception) {
			notserializableexception.printStackTrace();
			return null;
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
			return null;
		}

	}

	public String getName() {
		return name;
	}

	public String getNamespace() {
		return namespace;
	}

	public Object getValue() {
		return value;
	}

	public void setName(String s) {
		name = s;
	}

	public void setNamespace(String s) {
		namespace = s;
	}

	public void setType(Object obj) {
		type = obj;
	}

	public void setValue(Object obj) {
		value = obj;
	}

	/**
	 * Produces "name : value", or "name : (not set)" when value is null; a null name prints as
	 * "null".
	 */
	public String toString() {
		StringBuffer stringbuffer = new StringBuffer();
		stringbuffer.append(name);
		stringbuffer.append(" : ");
		if (value != null)
			stringbuffer.append(value);
		else
			stringbuffer.append("(not set)");
		return stringbuffer.toString();
	}
}
