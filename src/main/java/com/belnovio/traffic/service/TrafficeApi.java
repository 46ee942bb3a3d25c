/*
 * Calls a SOAP web service over HTTP for bus routes, bus positions and announcements. Each public
 * method fills a fixed envelope template with XML-escaped arguments and POSTs it through
 * sendWebServiceRequest under the matching SOAPAction. Any status other than 200 becomes a
 * FailureException; otherwise the body is streamed into the shared BusParser. The methods block on
 * the network, so BusService_ runs them on background threads.
 */
package com.belnovio.traffic.service;

import android.util.Log;

import com.belnovio.traffic.exception.FailureException;
import com.belnovio.traffic.model.remote.BusAnnouncement;
import com.belnovio.traffic.model.remote.BusLineRoute;
import com.belnovio.traffic.model.remote.BusLocation;
import com.belnovio.traffic.service.parser.BusParser;
import com.belnovio.traffic.util.Const;
import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.api.Scope;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

@EBean(scope = Scope.Singleton)
public class TrafficeApi implements ITrafficeApi {
	
	private static final String TAG = TrafficeApi.class.getSimpleName();
	/**
	 * The traffic.server.url system property can override the endpoint; otherwise the built-in
	 * default is used. The value is read once, when the class loads.
	 */
	private static final String SERVER_URL = System.getProperty("traffic.server.url", "http://client.traffic-service.example:4800/TrafficService.asmx");
	
	private static void log(String msg){
		Log.d(TAG, "@@@:" + msg);
	}
	
	// Escapes a value before it is placed inside a SOAP envelope element
	private static String escapeXml(String value) {
		// Null stays null, and String.format then writes the text "null" into the element. For
		// example, "R&D <1>" comes out as "R&amp;D &lt;1&gt;".
		if (value == null) {
			return null;
		}
		// & is replaced first; otherwise "<" → "&lt;" would become "&amp;lt;" on a later pass.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	/**
	 * Each action name equals the request element name in the matching WebServiceSoap template and
	 * is appended to the service namespace to form the SOAPAction header.
	 */
	interface WebServiceAction			
	{
		String GET_BUS_LINE_ROUTE = "getBusLineRoute";
		String GET_BUS_LOCATION = "getBusLocation";
		String GET_BUS_ANNOUNCEMENT = "getBusAnnouncement";
	}
	
	/**
	 * Each template has one %s per argument, in the order the public methods pass them; the
	 * location template takes the line number, then the GPS number, then the last station.
	 */
	interface WebServiceSoap			
	{
		String SOAP_GET_BUS_LINE_ROUTE = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">  <soap:Body>    <getBusLineRoute xmlns=\"http://tempuri.org/\">  <busLine>%s</busLine>    </getBusLineRoute>  </soap:Body></soap:Envelope>";
		String SOAP_GET_BUS_LOCATION = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><getBusLocation xmlns=\"http://tempuri.org/\"><lineNumber>%s</lineNumber> <GPSNumber>%s</GPSNumber> <lastStation>%s</lastStation> </getBusLocation> </soap:Body></soap:Envelope>";
		String SOAP_GET_BUS_ANNOUNCEMENT = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><getBusAnnouncement xmlns=\"http://tempuri.org/\"><pageIndex>%s</pageIndex><pageSize>%s</pageSize></getBusAnnouncement></soap:Body></soap:Envelope>";
	
	}
	
	/**
	 * Builds a new DefaultHttpClient for each call and returns the raw response unread, leaving
	 * the caller to check the status and consume the entity. Every header is fixed except
	 * SOAPAction, which is the service namespace followed by the action name.
	 */
	HttpResponse sendWebServiceRequest(String envelope, String action) throws ClientProtocolException, IOException {
		HttpPost httpRequest = new HttpPost(SERVER_URL);
		// The body is encoded as UTF-8 to match the charset declared in Content-Type.
		httpRequest.setEntity(new StringEntity(envelope, "utf-8"));
		DefaultHttpClient httpclient = new DefaultHttpClient();
		httpRequest.setHeader("User-Agent", "");
		httpRequest.setHeader("Host", "client.traffic-service.example");
		httpRequest.setHeader("Content-Type", "text/xml; charset=utf-8");
		httpRequest.setHeader("SOAPAction", "http://tempuri.org/" + action);
		return httpclient.execute(httpRequest);
	}

	@Override
	public List<BusLineRoute> getBusLineRoute(String busLine) throws Exception {
		log("request--->getBusLineRoute");
		String envelope = String.format(WebServiceSoap.SOAP_GET_BUS_LINE_ROUTE, escapeXml(busLine));
		HttpResponse httpResponse = sendWebServiceRequest(envelope, WebServiceAction.GET_BUS_LINE_ROUTE);
		log("HTTP STATUS Code:" + httpResponse.getStatusLine().getStatusCode());
		// A non-200 reply puts the real HTTP status into the FailureException, while its code and
		// message are the UNKNOWN constants; helpFailure later shows that exception's error
		// message.
		if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			throw new FailureException(
					httpResponse.getStatusLine().getStatusCode(),
					String.valueOf(Const.Code.UNKNOWN), Const.Message.UNKNOWN);
		}
		// Only a 200 reply reaches the parser, which reads the SOAP body straight from the entity
		// stream.
		InputStream is = httpResponse.getEntity().getContent();
		return BusParser.getParserInstance().parseBusLineRoute(is);
	}

	@Override
	public BusLocation getBusLocation(String lineNumber, String gpsNumber,
			String lastStation) throws Exception {
		log("request--->getBusLocation," + lineNumber+ "," + gpsNumber + "," + lastStation);
		// Each argument is escaped on its own, so markup inside a station name cannot break the
		// envelope structure.
		String envelope = String.format(WebServiceSoap.SOAP_GET_BUS_LOCATION, escapeXml(lineNumber), escapeXml(gpsNumber), escapeXml(lastStation));
		HttpResponse httpResponse = sendWebServiceRequest(envelope, WebServiceAction.GET_BUS_LOCATION);
		log("HTTP STATUS Code:" + httpResponse.getStatusLine().getStatusCode());
		if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			throw new FailureException(
					httpResponse.getStatusLine().getStatusCode(),
					String.valueOf(Const.Code.UNKNOWN), Const.Message.UNKNOWN);
		}
		InputStream is = httpResponse.getEntity().getContent();
		return BusParser.getParserInstance().parseBusLocation(is);
	}

	@Override
	public List<BusAnnouncement> getBusAnnouncement(String pageIndex,
			String pageSize) throws Exception {
		log("request--->getBusAnnouncement," + pageIndex + "," + pageSize);
		// pageIndex and pageSize are not checked here; the service receives whatever text the
		// caller passed, escaped.
		String envelope = String.format(WebServiceSoap.SOAP_GET_BUS_ANNOUNCEMENT, escapeXml(pageIndex), escapeXml(pageSize));
		HttpResponse httpResponse = sendWebServiceRequest(envelope, WebServiceAction.GET_BUS_ANNOUNCEMENT);
		log("HTTP STATUS Code:" + httpResponse.getStatusLine().getStatusCode());
		if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			throw new FailureException(
					httpResponse.getStatusLine().getStatusCode(),
					String.valueOf(Const.Code.UNKNOWN), Const.Message.UNKNOWN);
		}
		InputStream is = httpResponse.getEntity().getContent();
		return BusParser.getParserInstance().parseBusAnnouncement(is);
	}

}
