// Stand-in for the consent SDK's form error.
package p1;

public class e_2 {
	private final int errorCode;
	private final String message;

	public e_2(int errorCode, String message) {
		this.errorCode = errorCode;
		this.message = message;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getMessage() {
		return message;
	}
}
