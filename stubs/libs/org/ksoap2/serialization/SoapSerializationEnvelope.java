/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (ksoap2 is served by no registry here): the
 * request is a SoapObject written as one element per property; the answer's body element becomes a
 * SoapObject whose properties are the texts of its child elements.
 */
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	@Override
	protected void writeBody(XmlSerializer xml) throws IOException {
		SoapObject request = (SoapObject) bodyOut;
		xml.setPrefix("n0", request.namespace);
		xml.startTag(request.namespace, request.name);
		for (int i = 0; i < request.names.size(); i++) {
			xml.startTag("", request.names.get(i));
			xml.text(String.valueOf(request.values.get(i)));
			xml.endTag("", request.names.get(i));
		}
		xml.endTag(request.namespace, request.name);
	}

	@Override
	protected Object parseBody(XmlPullParser xml) throws IOException, XmlPullParserException {
		SoapObject answer = new SoapObject(xml.getNamespace(), xml.getName());
		while (xml.nextTag() == XmlPullParser.START_TAG) {
			// Each child must hold only text; real ksoap2 reads nested elements as SoapObjects and
			// text as SoapPrimitive values.
			answer.addProperty(xml.getName(), xml.nextText());
		}
		return answer;
	}
}
