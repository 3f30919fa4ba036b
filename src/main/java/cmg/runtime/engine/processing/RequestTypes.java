/*
 * Outcome keys counted by activities, each with a numeric id and a lowercase label.
 */
package cmg.runtime.engine.processing;

/**
 * List of keys used by the runtime engine.
 * 
 * 
 */
public enum RequestTypes {

	/**
	 * Ids are not contiguous: 3 and 4 are unused.
	 */
	REQUEST(0, "request"), SUCCESS(1, "success"), FAILED(2, "failed"), TIMEOUT(
			5, "timeout"), REJECTED(6, "rejected"), DISCARDED(7, "discarded");

	private final Integer id;

	private final String type;

	private RequestTypes(Integer id, String type) {
		this.id = id;
		this.type = type;
	}

	public Integer getId() {
		return this.id;
	}

	public String getType() {
		return this.type;
	}

}
