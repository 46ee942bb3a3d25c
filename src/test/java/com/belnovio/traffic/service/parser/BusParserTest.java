/*
 * Feeds `BusParser` hand-built SOAP envelopes and checks the parsed models for routes, locations
 * and announcements, along with the failure row that all three reject. `envelope` wraps rows in a
 * named root inside the body. The root is `NewDataSet` for routes and locations and
 * `DocumentElement` for announcements.
 */
package com.belnovio.traffic.service.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.belnovio.traffic.exception.FailureException;
import com.belnovio.traffic.model.remote.BusAnnouncement;
import com.belnovio.traffic.model.remote.BusLineRoute;
import com.belnovio.traffic.model.remote.BusLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusParserTest {

	private final BusParser parser = BusParser.getParserInstance();

	private static InputStream envelope(String root, String rows) {
		// The result element uses the tempuri namespace, and the root resets its rows to no
		// namespace with `xmlns=""`.
		String xml = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<r xmlns=\"http://tempuri.org/\"><" + root + " xmlns=\"\">" + rows + "</" + root + "></r>"
				+ "</soap:Body></soap:Envelope>";
		return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void eachRowBecomesOneRouteWithItsStationsSplit() {
		// The first row carries code 200 and spaces around its stations. The second has no code at
		// all and still becomes a route.
		List<BusLineRoute> routes = parser.parseBusLineRoute(envelope("NewDataSet",
				"<Table><code>200</code><lineName>28</lineName><type>上行</type><departureTime>06:30</departureTime>"
						+ "<closeOffTime>22:30</closeOffTime><stations> A,B,C </stations><stationAliases>a,b,c</stationAliases></Table>"
						+ "<Table><lineName>28</lineName><type>下行</type><stations>C,B,A</stations><stationAliases>c,b,a</stationAliases></Table>"));
		assertEquals(2, routes.size());
		BusLineRoute up = routes.get(0);
		assertEquals("28", up.getLineName());
		assertEquals("上行", up.getType());
		assertEquals("06:30", up.getDepartureTime());
		assertEquals("22:30", up.getCloseOffTime());
		// Spaces around the whole station list are trimmed before it is split on commas.
		assertArrayEquals(new String[] { "A", "B", "C" }, up.getStations());
		assertArrayEquals(new String[] { "a", "b", "c" }, up.getStationAliases());
		assertEquals("下行", routes.get(1).getType());
	}

	@Test
	public void aCodeOtherThan200FailsWithTheServersMessage() {
		// A row with code 404 and a `msg` is the server's failure answer.
		String failure = "<Table><code>404</code><msg>没有9路公交线路</msg></Table>";
		try {
			parser.parseBusLineRoute(envelope("NewDataSet", failure));
			fail();
		} catch (FailureException e) {
			// The code is kept as the string "404", and the message comes from `msg`.
			assertEquals("404", e.getErrorCode());
			assertEquals("没有9路公交线路", e.getErrorMessage());
		}
		try {
			// The same failure row is rejected by the location and announcement parsers too.
			parser.parseBusLocation(envelope("NewDataSet", failure));
			fail();
		} catch (FailureException e) {
			assertEquals("没有9路公交线路", e.getErrorMessage());
		}
		try {
			parser.parseBusAnnouncement(envelope("DocumentElement", failure));
			fail();
		} catch (FailureException e) {
			assertEquals("404", e.getErrorCode());
		}
	}

	@Test
	public void locationTakesTheFirstRowAndAnnouncementsEveryRow() {
		// Only the first row is used, so the distance is 3, not 7. `lineNumber` fills the line
		// name.
		BusLocation location = parser.parseBusLocation(envelope("NewDataSet",
				"<Table><lineNumber>28</lineNumber><distance>3</distance></Table>"
						+ "<Table><lineNumber>28</lineNumber><distance>7</distance></Table>"));
		assertEquals("3", location.getDistance());
		assertEquals("28", location.getLineName());

		// Every announcement row becomes an entry, even one with only a title.
		List<BusAnnouncement> announcements = parser.parseBusAnnouncement(envelope("DocumentElement",
				"<Table><infoTitle>T1</infoTitle><infoPrev>P1</infoPrev><infoTime>2014-05-18</infoTime><infoContent>C1</infoContent></Table>"
						+ "<Table><infoTitle>T2</infoTitle></Table>"));
		assertEquals(2, announcements.size());
		assertEquals("T1", announcements.get(0).getInfoTitle());
		assertEquals("P1", announcements.get(0).getInfoPrev());
		assertEquals("2014-05-18", announcements.get(0).getInfoTime());
		assertEquals("C1", announcements.get(0).getInfoContent());
		assertEquals("T2", announcements.get(1).getInfoTitle());
	}
}
