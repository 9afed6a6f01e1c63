/*
 * Checked exception signalling that a diff cannot be applied to a delta; each constructor passes
 * its message and cause straight to QuillException.
 */
package wellaro.quill.ex;

/**
 * Diff can't be applied to the delta.
 */
public class DiffCannotBeAppliedException extends QuillException {
	static final long serialVersionUID = 7818375828146091112L;

	public DiffCannotBeAppliedException() {
		super();
	}

	public DiffCannotBeAppliedException(String message) {
		super(message);
	}

	public DiffCannotBeAppliedException(String message, Throwable cause) {
		super(message, cause);
	}

	public DiffCannotBeAppliedException(Throwable cause) {
		super(cause);
	}
}
