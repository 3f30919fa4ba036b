// Stand-in for the ASN.1 tools' module: the type assignments of one ASN.1 module, its default tagging
// and imports; hands out fresh copies of its types for population.
package com.ericsson.tools.asn1;

import com.ericsson.tools.asn1.datatypes.DUType;

import java.util.LinkedHashMap;
import java.util.Map;

public class DUModule {

	private final String name;
	private final Map<String, DUType> types = new LinkedHashMap<String, DUType>();
	private final Map<String, String> imports = new LinkedHashMap<String, String>();
	private DUModuleList moduleList;

	public DUModule(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The type assignments by type name, in the order of the module. */
	public Map<String, DUType> getTypes() {
		return types;
	}

	/** Imported type name -> module it comes from. */
	public Map<String, String> getImports() {
		return imports;
	}

	void setModuleList(DUModuleList list) {
		this.moduleList = list;
	}

	/** A copy of the named type, ready to be populated; null when the module has no such type. */
	public DUType getTypeCopy(String typeName) {
		DUType t = types.get(typeName);
		return t == null ? null : t.copy();
	}

	/** The type a reference in this module names: its own, imported, or else any module's. */
	public DUType findType(String typeName) {
		DUType t = types.get(typeName);
		if (t != null || moduleList == null)
			return t;
		String from = imports.get(typeName);
		if (from != null) {
			DUModule m = moduleList.getModule(from);
			if (m != null && m.types.containsKey(typeName))
				return m.types.get(typeName);
		}
		for (DUModule m : moduleList.getModules().values())
			if (m.types.containsKey(typeName))
				return m.types.get(typeName);
		return null;
	}
}
