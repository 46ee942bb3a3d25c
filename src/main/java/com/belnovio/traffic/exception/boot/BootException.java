/*
 * Checked base type for the boot exceptions; it adds no members.
 */
package com.belnovio.traffic.exception.boot;

/**
 * 启动过程中所产生监测的异常
 * 
 */
public class BootException extends Exception {

	private static final long serialVersionUID = 7553687179590705723L;
}
