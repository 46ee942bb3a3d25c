/*
 * Stand-in for the bus company's TrafficService.asmx SOAP server, which can't be had here.
 * It answers the app's three calls (getBusLineRoute, getBusLocation, getBusAnnouncement) from the
 * lines, bus positions and announcements in traffic-data.txt, in the envelopes BusParser reads.
 * Run: java stubs/TrafficServer.java [port, default 4800] [data file]; it listens on 127.0.0.1.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TrafficServer {

	/** One direction of a line: its stations in order and the stations its buses are at. */
	static class Route {
		String line, type, departure, closeOff;
		List<String> stations;
		List<Integer> buses = new ArrayList<Integer>();
	}

	private final List<Route> routes = new ArrayList<Route>();
	/** Rows of title, preview, time, content. */
	private final List<String[]> announcements = new ArrayList<String[]>();

	TrafficServer(Path data) throws IOException {
		for (String row : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			String[] f = row.split("\\|", -1);
			if (f[0].equals("L")) {
				Route r = new Route();
				r.line = f[1];
				r.type = f[2];
				r.departure = f[3];
				r.closeOff = f[4];
				r.stations = Arrays.asList(f[5].split(","));
				for (String bus : f[6].split(",")) {
					if (!bus.isEmpty()) {
						r.buses.add(r.stations.indexOf(bus));
					}
				}
				routes.add(r);
			} else if (f[0].equals("A")) {
				announcements.add(Arrays.copyOfRange(f, 1, 5));
			}
		}
		// Newest first; times are written yyyy-MM-dd HH:mm.
		announcements.sort(Comparator.comparing((String[] a) -> a[2]).reversed());
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 4800;
		HttpServer server = start(port, Paths.get(args.length > 1 ? args[1] : "stubs/traffic-data.txt"));
		System.out.println("TrafficServer on http://127.0.0.1:" + server.getAddress().getPort() + "/TrafficService.asmx");
	}

	/** Starts the server on 127.0.0.1; port 0 takes a free one. */
	public static HttpServer start(int port, Path data) throws IOException {
		final TrafficServer stub = new TrafficServer(data);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> stub.handle(exchange));
		server.start();
		return server;
	}

	void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String answer;
		try {
			Document request = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes()));
			String action = exchange.getRequestHeaders().getFirst("SOAPAction");
			if (action == null || action.isEmpty()) {
				Node body = request.getElementsByTagName("soap:Body").item(0).getFirstChild();
				while (body.getNodeType() != Node.ELEMENT_NODE) {
					body = body.getNextSibling();
				}
				action = body.getNodeName();
			}
			action = action.replace("\"", "");
			action = action.substring(action.lastIndexOf('/') + 1);
			answer = answer(action, request);
		} catch (Exception e) {
			status = 500;
			answer = "<soap:Fault><faultstring>" + escape(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>";
		}
		byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ answer + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	String answer(String action, Document request) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		String root = "NewDataSet";
		if (action.equals("getBusLineRoute")) {
			String line = arg(request, "busLine");
			for (Route r : routes) {
				if (r.line.equals(line)) {
					Map<String, String> row = new LinkedHashMap<String, String>();
					row.put("lineName", r.line);
					row.put("type", r.type);
					row.put("departureTime", r.departure);
					row.put("closeOffTime", r.closeOff);
					row.put("stations", String.join(",", r.stations));
					// The stand-in keeps no other names for its stations.
					row.put("stationAliases", String.join(",", r.stations));
					rows.add(row);
				}
			}
			if (rows.isEmpty()) {
				rows.add(failure("没有" + line + "路公交线路"));
			}
		} else if (action.equals("getBusLocation")) {
			String line = arg(request, "lineNumber");
			String station = arg(request, "GPSNumber");
			String last = arg(request, "lastStation");
			Route route = null;
			for (Route r : routes) {
				if (r.line.equals(line) && r.stations.get(r.stations.size() - 1).equals(last)) {
					route = r;
				}
			}
			int at = route == null ? -1 : route.stations.indexOf(station);
			if (at < 0) {
				rows.add(failure("没有" + line + "路开往" + last + "的" + station + "站"));
			} else {
				// Stations from the nearest bus before the asked station to it; -1 when none is.
				int distance = -1;
				for (int bus : route.buses) {
					if (bus <= at && (distance < 0 || at - bus < distance)) {
						distance = at - bus;
					}
				}
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("lineNumber", line);
				row.put("distance", String.valueOf(distance));
				rows.add(row);
			}
		} else if (action.equals("getBusAnnouncement")) {
			root = "DocumentElement";
			int size = Integer.parseInt(arg(request, "pageSize"));
			int from = (Integer.parseInt(arg(request, "pageIndex")) - 1) * size;
			for (int i = Math.max(from, 0); i < Math.min(from + size, announcements.size()); i++) {
				String[] a = announcements.get(i);
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("infoTitle", a[0]);
				row.put("infoPrev", a[1]);
				row.put("infoTime", a[2]);
				row.put("infoContent", a[3]);
				rows.add(row);
			}
		} else {
			throw new IllegalArgumentException("unknown action " + action);
		}
		StringBuilder xml = new StringBuilder();
		xml.append('<').append(action).append("Response xmlns=\"http://tempuri.org/\"><").append(action).append("Result>");
		xml.append('<').append(root).append(" xmlns=\"\">");
		for (Map<String, String> row : rows) {
			xml.append("<Table>");
			for (Map.Entry<String, String> field : row.entrySet()) {
				xml.append('<').append(field.getKey()).append('>').append(escape(field.getValue()))
						.append("</").append(field.getKey()).append('>');
			}
			xml.append("</Table>");
		}
		xml.append("</").append(root).append('>');
		xml.append("</").append(action).append("Result></").append(action).append("Response>");
		return xml.toString();
	}

	private static Map<String, String> failure(String msg) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		row.put("code", "404");
		row.put("msg", msg);
		return row;
	}

	private static String arg(Document request, String name) {
		NodeList nodes = request.getElementsByTagName(name);
		if (nodes.getLength() == 0) {
			throw new IllegalArgumentException("missing " + name);
		}
		return nodes.item(0).getTextContent().trim();
	}

	private static String escape(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
