package kr.co.welvimex.couplevow.common;

/**
 * Checked exception carrying an ErrorCode. It is also posted as the result of a push send, where
 * ErrorCode.OK means success.
 */
public class ErrorException extends Exception {

	private static final long serialVersionUID = 1L;

	private final ErrorCode code;

	public ErrorException(ErrorCode code) {
		super(code.name());
		this.code = code;
	}

	public ErrorException(ErrorCode code, String message) {
		super(code.name() + ": " + message);
		this.code = code;
	}

	public ErrorException(ErrorCode code, Throwable cause) {
		super(code.name(), cause);
		this.code = code;
	}

	public ErrorCode getCode() {
		return code;
	}
}
