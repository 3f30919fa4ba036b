// Stand-in for the ASN.1 tools' module list: parsed modules by name; fixPreDefinitions checks that every
// type reference resolves.
package com.ericsson.tools.asn1;

import com.ericsson.tools.asn1.datatypes.DUType;
import com.ericsson.tools.asn1.exceptions.UnresolvedTypesException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class DUModuleList {

	private final Map<String, DUModule> modules = new LinkedHashMap<String, DUModule>();
	private final DUModuleList resolver;

	DUModuleList(DUModuleList resolver) {
		this.resolver = resolver;
	}

	void add(DUModule module) {
		modules.put(module.getName(), module);
		module.setModuleList(resolver == null ? this : resolver);
	}

	public Map<String, DUModule> getModules() {
		return modules;
	}

	public DUModule getModule(String name) {
		return modules.get(name);
	}

	/** Resolves the references between the modules; names what cannot be resolved. */
	public void fixPreDefinitions() throws UnresolvedTypesException {
		Set<String> unresolved = new TreeSet<String>();
		for (DUModule m : modules.values())
			for (DUType t : m.getTypes().values())
				check(m, t, unresolved);
		if (!unresolved.isEmpty())
			throw new UnresolvedTypesException("Unresolved types: " + unresolved);
	}

	private void check(DUModule m, DUType t, Set<String> unresolved) {
		if (t.getKind() == DUType.Kind.REFERENCE && m.findType(t.getReference()) == null)
			unresolved.add(m.getName() + "." + t.getReference());
		for (DUType c : t.getComponents())
			check(m, c, unresolved);
	}
}
