/*
 * Groups the app's fixed codes, messages, route direction labels and alarm names as fields of
 * nested interfaces, which makes each of them implicitly public, static and final.
 */
package com.belnovio.traffic.util;

public interface Const {
	public interface Code {
		public int SUCCESS = 200;
		public int UNKNOWN = 999;
	}

	public interface Message {
		public String UNKNOWN = "Unknown Exception";
	}

	public interface BusLineRouteType {
		public String UP = "上行";
		public String DOWN = "下行";
	}

	public interface AlarmStatus {
		public String ON = "打开";
		public String OFF = "关闭";
	}

	public interface AlarmType {
		public String LOCATION = "location";
		public String STATUS = "status";
		public String SWITCH = "switch";
		public String AUDIO = "audio";
		public String STATION = "station";
	}
}
