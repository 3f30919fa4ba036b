/*
 * Checks by reflection that a compiled value-router object keeps the shape its interface requires.
 * The constructor passes the required interface and base class names to the parent verifier.
 * codeReflectInspection then checks the declared methods, constructors, superclass and interfaces
 * in that order, and the first ReflectException ends the inspection.
 */
package cmg.stdapp.routers.valuerouter.util;

import cmg.stdapp.javaformatter.exceptions.ReflectException;
import cmg.util.codevalidation.JavaCodeVerifier;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ValueRouterCodeVerifier
		extends JavaCodeVerifier {

	public ValueRouterCodeVerifier() {
		super("cmg.stdapp.routers.valuerouter.compiler.ValueRouterInterface",
				"cmg.services.compiler.JavaActivityBase");

	}

	public void codeReflectInspection(Object obj)
			throws ReflectException,
			NoClassDefFoundError {
		reflectMethods(obj.getClass()
				.getDeclaredMethods());

		reflectConstructor(obj.getClass()
				.getDeclaredConstructors());

		reflectSuperClass(obj.getClass()
				.getSuperclass());

		reflectInterfaces(obj.getClass()
				.getInterfaces());
	}

	protected void reflectMethods(Method[] methods)
			throws ReflectException {
		for (int Xi = 0; Xi < methods.length; Xi++) {

			// The modifiers must equal PUBLIC exactly, so a public final or public static method
			// also fails.
			if (methods[Xi].getName()
					.equals("getRouteDestination") || methods[Xi].getName()
							.equals("initialize"))
				if (methods[Xi].getModifiers() != Modifier.PUBLIC)
					throw new ReflectException(
							"Modifier for method " + methods[Xi].getName() + " altered, must be public.");

			// initialize may take no parameters, and any other method except getRouteDestination
			// must be private, so a protected helper throws.
			if (methods[Xi].getName()
					.equals("initialize")) {
				if (methods[Xi].getParameterTypes().length > 0)
					throw new ReflectException("Method initialize() altered, no parameters allowed");
			} else // all other activity methods are private
			if (!Modifier.isPrivate(methods[Xi].getModifiers()) && !methods[Xi].getName()
					.equals("getRouteDestination"))
				throw new ReflectException("Error for method " + methods[Xi].getName()
						+ ", modifier for all methods besides  initialize() must be private.");

		}
	}

}
