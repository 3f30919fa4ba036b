// Stand-in for the rating engine's class repository: the field definitions of a service by name.
package ericsson.ere.management;

import ericsson.ere.defs.FieldDefinition;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class ClassRepository {

	private final Map<String, FieldDefinition> fields = new LinkedHashMap<String, FieldDefinition>();

	void add(FieldDefinition definition) {
		fields.put(definition.getName(), definition);
	}

	public FieldDefinition getFieldDefinitionByName(String name) {
		return fields.get(name);
	}

	public Collection<FieldDefinition> getFieldDefinitions() {
		return fields.values();
	}
}
