/*
 * Stand-in for the station web service, which can't be had here: a small SOAP 1.1 server on
 * 127.0.0.1 that answers getallstation, getNearMe and getHazemap from its own data,
 * stubs/host/standin/stations.tsv, with JSON text as the return value, and serves the pictures its
 * answers name from stubs/host/standin/img.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StationService {
	private static final Path HOME = Paths.get("stubs", "host", "standin");
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	private final HttpServer server;
	/** The stations it answers with, read from stations.tsv; a test may change them. */
	public final List<Map<String, String>> stations = new ArrayList<>();

	public StationService() throws IOException {
		List<String> lines = Files.readAllLines(HOME.resolve("stations.tsv"), StandardCharsets.UTF_8);
		String[] columns = lines.get(0).split("\t");
		for (String line : lines.subList(1, lines.size())) {
			String[] values = line.split("\t");
			Map<String, String> station = new LinkedHashMap<>();
			for (int i = 0; i < columns.length; i++) {
				station.put(columns[i], values[i]);
			}
			stations.add(station);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		for (String path : new String[] { "/pcd/pcd_webservice/service.php", "/aq/aq_webservice/service.php",
				"/svc/webservice/service.php" }) {
			server.createContext(path, this::soap);
		}
		server.createContext("/img/", this::picture);
		server.start();
	}

	/** Host and port, as the app's service setting takes them. */
	public String host() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void soap(HttpExchange exchange) throws IOException {
		String operation = "?";
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element body = (Element) factory.newDocumentBuilder().parse(exchange.getRequestBody())
					.getElementsByTagNameNS(ENV, "Body").item(0);
			Element call = firstElement(body.getFirstChild());
			operation = call.getLocalName();
			String json;
			if (operation.equals("getallstation")) {
				json = "{\"station\":" + toJson(stations) + "}";
			} else if (operation.equals("getNearMe")) {
				json = "{\"station\":" + toJson(nearest(Double.parseDouble(parameter(call, "lat")),
						Double.parseDouble(parameter(call, "long")))) + "}";
			} else if (operation.equals("getHazemap")) {
				json = "{\"hazemap\":[{\"img_url\":\"" + base() + "/img/hazemap.png\"}]}";
			} else {
				throw new IllegalArgumentException("No operation " + operation);
			}
			reply(exchange, 200, "<ns1:" + operation + "Response xmlns:ns1=\"" + call.getNamespaceURI() + "\"><return>"
					+ escape(json) + "</return></ns1:" + operation + "Response>");
		} catch (Exception e) {
			reply(exchange, 500, "<e:Fault><faultcode>e:Client</faultcode><faultstring>" + escape(operation + ": " + e)
					+ "</faultstring></e:Fault>");
		}
	}

	/** Every station with its distance in km from the position, nearest first. */
	private List<Map<String, String>> nearest(double lat, double lon) {
		List<Map<String, String>> near = new ArrayList<>();
		for (Map<String, String> station : stations) {
			Map<String, String> copy = new LinkedHashMap<>(station);
			copy.put("distance", String.format("%.2f", distanceKm(lat, lon, Double.parseDouble(station.get("latitude")),
					Double.parseDouble(station.get("longitude")))));
			near.add(copy);
		}
		near.sort(Comparator.comparingDouble(s -> Double.parseDouble(s.get("distance"))));
		return near;
	}

	static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private void picture(HttpExchange exchange) throws IOException {
		Path file = HOME.resolve("img").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
		if (!Files.isRegularFile(file)) {
			send(exchange, 404, "text/plain", "No such picture".getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(exchange, 200, "image/png", Files.readAllBytes(file));
	}

	private String base() {
		return "http://" + host();
	}

	private String toJson(List<Map<String, String>> rows) {
		StringBuilder json = new StringBuilder("[");
		for (Map<String, String> row : rows) {
			json.append(json.length() > 1 ? ",{" : "{");
			String separator = "";
			for (Map.Entry<String, String> field : row.entrySet()) {
				json.append(separator).append('"').append(field.getKey()).append("\":\"")
						.append(field.getValue().replace("{base}", base()).replace("\\", "\\\\").replace("\"", "\\\""))
						.append('"');
				separator = ",";
			}
			json.append('}');
		}
		return json.append(']').toString();
	}

	private static Element firstElement(Node node) {
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static String parameter(Element call, String name) {
		for (Element child = firstElement(call.getFirstChild()); child != null; child = firstElement(child.getNextSibling())) {
			if (name.equals(child.getLocalName())) {
				return child.getTextContent();
			}
		}
		throw new IllegalArgumentException("Missing parameter " + name);
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** Sends a SOAP envelope around the body's content. */
	private static void reply(HttpExchange exchange, int status, String body) throws IOException {
		send(exchange, status, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><e:Envelope xmlns:e=\""
				+ ENV + "\"><e:Body>" + body + "</e:Body></e:Envelope>").getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
