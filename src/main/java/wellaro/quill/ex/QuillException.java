/*
 * Common checked base for the library's exceptions; each constructor hands its message and cause
 * unchanged to Exception.
 */
package wellaro.quill.ex;

/**
 * Base class for quill related exceptions
 */
public class QuillException extends Exception {
	static final long serialVersionUID = 7818375828146095432L;

	public QuillException() {
		super();
	}

	public QuillException(String message) {
		super(message);
	}

	public QuillException(String message, Throwable cause) {
		super(message, cause);
	}

	public QuillException(Throwable cause) {
		super(cause);
	}
}
