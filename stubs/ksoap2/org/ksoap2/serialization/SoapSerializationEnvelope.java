/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope: writes the SOAP 1.1
 * request for the SoapObject in bodyOut and reads the text of the response's return element.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The text of the return element, or null when the response had none. */
	public Object getResponse() {
		// Here this is the plain String text of the return element; ksoap2 gives a SoapPrimitive
		// or SoapObject built from the body.
		return bodyIn;
	}

	public String toXml() {
		SoapObject request = (SoapObject) bodyOut;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Body>");
		xml.append("<n0:").append(request.name).append(" xmlns:n0=\"").append(request.namespace).append("\">");
		for (Object[] property : request.properties) {
			String value = property[1] == null ? "" : escape(property[1].toString());
			xml.append('<').append(property[0]).append(dotNet ? " xmlns=\"" + request.namespace + "\">" : ">")
					.append(value).append("</").append(property[0]).append('>');
		}
		xml.append("</n0:").append(request.name).append("></v:Body></v:Envelope>");
		return xml.toString();
	}

	public void parseResponse(InputStream in) throws IOException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element body = (Element) factory.newDocumentBuilder().parse(in)
					.getElementsByTagNameNS(ENV, "Body").item(0);
			Element response = firstElement(body);
			if (response != null && "Fault".equals(response.getLocalName())) {
				// A fault becomes a plain IOException here, where ksoap2 throws SoapFault, an
				// IOException subclass.
				throw new IOException("SOAP fault: " + response.getTextContent());
			}
			Element returned = firstElement(response);
			bodyIn = returned == null ? null : returned.getTextContent();
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
