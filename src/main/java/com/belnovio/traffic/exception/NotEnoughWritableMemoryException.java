/*
 * Unchecked exception raised when writing runs out of space; it carries the space that was still
 * available, in megabytes.
 */
package com.belnovio.traffic.exception;

/**
 * 当写入存储卡或sqlite时，如果空间不足时出现该异常
 *
 */
public class NotEnoughWritableMemoryException extends RuntimeException {

	private static final long serialVersionUID = -7106154940873445748L;

	/** 可用空间大小 单位是MB */
	private long availableSpaceAsMB;

	public NotEnoughWritableMemoryException(long availableSpaceAsMB) {
		this.availableSpaceAsMB = availableSpaceAsMB;
	}

	public long getAvailableSpaceAsMB() {
		return availableSpaceAsMB;
	}

}
