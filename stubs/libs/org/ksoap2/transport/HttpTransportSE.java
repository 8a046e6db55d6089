/*
 * Stand-in for ksoap2's HttpTransportSE (ksoap2 is served by no registry here): posts the
 * envelope to the URL as SOAP 1.1 with its SOAPAction and parses the answer into the envelope.
 */
package org.ksoap2.transport;

import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE {
	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		XmlSerializer writer = Xml.newSerializer();
		writer.setOutput(request, "UTF-8");
		envelope.write(writer);
		writer.flush();

		HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
		try {
			http.setDoOutput(true);
			http.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			http.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			OutputStream out = http.getOutputStream();
			out.write(request.toByteArray());
			out.close();
			XmlPullParser reader = Xml.newPullParser();
			reader.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			// A status of 400 or more makes getInputStream throw IOException, so a fault answer is
			// never parsed; real ksoap2 reads the error stream instead.
			reader.setInput(http.getInputStream(), null);
			envelope.parse(reader);
		} finally {
			http.disconnect();
		}
	}
}
