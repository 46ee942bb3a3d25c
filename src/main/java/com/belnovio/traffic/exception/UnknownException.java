/*
 * Unchecked exception that carries no data beyond RuntimeException.
 */
package com.belnovio.traffic.exception;

/**
 * 未知（意外）异常
 *
 */
public class UnknownException extends RuntimeException {

	private static final long serialVersionUID = -4958969521439821600L;
	
}
