/*
 * Turns XML responses into bus route, bus location and announcement models with dom4j. Each parse
 * method builds its own reader through createReader and finds a fixed root node. It then walks
 * that node's child elements and copies named child texts into new model objects. A child whose
 * code text is present but not Const.Code.SUCCESS stops the parse with a FailureException carrying
 * that code and the child's msg text. XML read errors are printed and rethrown as
 * RuntimeException.
 */
package com.belnovio.traffic.service.parser;

import android.text.TextUtils;

import com.belnovio.traffic.exception.FailureException;
import com.belnovio.traffic.model.remote.BusAnnouncement;
import com.belnovio.traffic.model.remote.BusLineRoute;
import com.belnovio.traffic.model.remote.BusLocation;
import com.belnovio.traffic.util.Const;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class BusParser {
	/**
	 * Shared instance, created on the first getParserInstance call and kept for the life of the
	 * class.
	 */
	private static BusParser parser;

	private BusParser() {
	}

	public static BusParser getParserInstance() {
		if (parser == null) {
			parser = new BusParser();
		}
		return parser;
	}

	/**
	 * A new reader is built for each parse call, so no reader state carries over from one response
	 * to the next.
	 */
	private static SAXReader createReader() {
		SAXReader reader = new SAXReader();
		// Resolve every external entity to empty content so responses cannot pull in outside resources
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		return reader;
	}

	@SuppressWarnings("unchecked")
	public List<BusLineRoute> parseBusLineRoute(InputStream in) throws FailureException {
		// Stays null until the first child element is read, so a root with no children yields null
		// rather than an empty list.
		List<BusLineRoute> routes = null;
		SAXReader reader = createReader();
		try {
			Element rootElement = (Element) reader.read(in).selectSingleNode("//NewDataSet");
			List<Element> elements = rootElement.elements();
			for (Element element : elements) {
				String code = element.elementTextTrim("code");
				// Children without a code text skip the check and are read as data; for example
				// code 200 passes, while code 500 throws with that child's msg.
				if (!TextUtils.isEmpty(code)) {
					// A present code must be numeric, or Integer.parseInt throws
					// NumberFormatException.
					if (Integer.parseInt(code) != Const.Code.SUCCESS) {
						String msg = element.elementTextTrim("msg");
						throw new FailureException(Const.Code.SUCCESS, code, msg);
					}
				}

				BusLineRoute route = new BusLineRoute();
				route.setCloseOffTime(element.elementTextTrim("closeOffTime"));
				route.setDepartureTime(element.elementTextTrim("departureTime"));
				route.setLineName(element.elementTextTrim("lineName"));
				// Both lists arrive as comma-separated text: "A,B,C" becomes three entries, and
				// spaces next to inner commas stay in the entries because only the whole text is
				// trimmed.
				route.setStationAliases(element.elementTextTrim("stationAliases").split(","));
				route.setStations(element.elementTextTrim("stations").split(","));
				route.setType(element.elementTextTrim("type"));
				if (routes == null) {
					routes = new ArrayList<BusLineRoute>();
				}
				routes.add(route);

			}
		} catch (DocumentException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return routes;
	}

	@SuppressWarnings("unchecked")
	public BusLocation parseBusLocation(InputStream in) {
		BusLocation busLocation = null;

		SAXReader reader = createReader();
		try {
			Element rootElement = (Element) reader.read(in).selectSingleNode("//NewDataSet");
			List<Element> elements = rootElement.elements();
			for (Element element : elements) {
				String code = element.elementTextTrim("code");
				if (!TextUtils.isEmpty(code)) {
					if (Integer.parseInt(code) != Const.Code.SUCCESS) {
						String msg = element.elementTextTrim("msg");
						throw new FailureException(Const.Code.SUCCESS, code, msg);
					}
				}
				busLocation = new BusLocation();
				busLocation.setDistance(element.elementTextTrim("distance"));
				busLocation.setLineName(element.elementTextTrim("lineNumber"));
				// Stops after the first child, so later children are never checked or read.
				break;
			}
		} catch (DocumentException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		// Null when the root has no child elements.
		return busLocation;
	}

	@SuppressWarnings("unchecked")
	public List<BusAnnouncement> parseBusAnnouncement(InputStream in) {
		// Created up front, so a root with no children yields an empty list, unlike
		// parseBusLineRoute.
		List<BusAnnouncement> announcements = new ArrayList<BusAnnouncement>();

		SAXReader reader = createReader();
		try {
			// Announcements sit under a DocumentElement root instead of the NewDataSet root that
			// the other two methods look for.
			Element rootElement = (Element) reader.read(in).selectSingleNode("//DocumentElement");
			List<Element> elements = rootElement.elements();
			for (Element element : elements) {
				String code = element.elementTextTrim("code");
				if (!TextUtils.isEmpty(code)) {
					if (Integer.parseInt(code) != Const.Code.SUCCESS) {
						String msg = element.elementTextTrim("msg");
						throw new FailureException(Const.Code.SUCCESS, code, msg);
					}
				}
				BusAnnouncement announcement = new BusAnnouncement();
				announcement.setInfoTitle(element.elementTextTrim("infoTitle"));
				announcement.setInfoPrev(element.elementTextTrim("infoPrev"));
				announcement.setInfoTime(element.elementTextTrim("infoTime"));
				announcement.setInfoContent(element.elementTextTrim("infoContent"));
				announcements.add(announcement);
			}
		} catch (DocumentException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		return announcements;
	}

}
