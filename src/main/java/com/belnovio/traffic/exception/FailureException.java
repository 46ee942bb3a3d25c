/*
 * Unchecked exception for a failed server reply, holding an HTTP status, an error code string and
 * a message, each readable and replaceable. The message is kept in its own field and not passed to
 * RuntimeException, so getErrorMessage and toString report it.
 */
package com.belnovio.traffic.exception;

/**
 * 服务器出现异常但有具体信息
 *
 */
public class FailureException extends RuntimeException {

	private static final long serialVersionUID = -4410553136759371248L;

	/** HTTP状态码 */
	protected int status;

	/** 错误代码 */
	protected String code;

	/** 错误信息 */
	protected String message;

	public FailureException(int status, String code, String message) {
		this.status = status;
		this.code = code;
		this.message = message;
	}

	public int getStatusCode() {
		return status;
	}

	public void setStatusCode(int status) {
		this.status = status;
	}

	public String getErrorCode() {
		return code;
	}

	public void setErrorCode(String code) {
		this.code = code;
	}

	public String getErrorMessage() {
		return message;
	}

	public void setErrorMessage(String message) {
		this.message = message;
	}

	/**
	 * Prints all three fields, including nulls as "null".
	 */
	@Override
	public String toString() {
		return "FailureException [status=" + status + ", code=" + code
				+ ", message=" + message + "]";
	}

}
