/*
 * Stand-in for ksoap2's SoapEnvelope (ksoap2 is served by no registry here): a SOAP 1.1 envelope
 * that writes the request body and reads the answer's body through its subclass.
 */
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public Object bodyIn;
	public Object bodyOut;

	/** Only SOAP 1.1 (VER11) is spoken. */
	public SoapEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	public void write(XmlSerializer xml) throws IOException {
		xml.startDocument("UTF-8", null);
		xml.setPrefix("v", ENV);
		xml.startTag(ENV, "Envelope");
		xml.startTag(ENV, "Body");
		writeBody(xml);
		xml.endTag(ENV, "Body");
		xml.endTag(ENV, "Envelope");
		xml.endDocument();
	}

	/** Reads the answer up to its Body and hands the Body's first element to parseBody. */
	public void parse(XmlPullParser xml) throws IOException, XmlPullParserException {
		while (xml.next() != XmlPullParser.END_DOCUMENT) {
			if (xml.getEventType() == XmlPullParser.START_TAG && ENV.equals(xml.getNamespace())
					&& "Body".equals(xml.getName())) {
				xml.nextTag();
				// A SOAP Fault is parsed like any other answer here; real ksoap2 turns it into a
				// SoapFault.
				bodyIn = parseBody(xml);
				return;
			}
		}
		throw new XmlPullParserException("No SOAP Body in the answer");
	}

	protected abstract void writeBody(XmlSerializer xml) throws IOException;

	protected abstract Object parseBody(XmlPullParser xml) throws IOException, XmlPullParserException;
}
