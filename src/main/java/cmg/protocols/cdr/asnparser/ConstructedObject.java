/*
 * Holds one assignment read from a definition file: its raw header line, and its field entries in
 * the order they were read.
 */
package cmg.protocols.cdr.asnparser;

import java.util.ArrayList;
import java.util.List;

public class ConstructedObject {
	private String header;
	private List<String> fields = new ArrayList<String>();

	public void setHeader(String header) {
		this.header = header;
	}

	public void setField(String field) {
		this.fields.add(field);
	}

	public String getHeader() {
		return this.header;
	}

	public List<String> getFields() {
		return this.fields;
	}
}
