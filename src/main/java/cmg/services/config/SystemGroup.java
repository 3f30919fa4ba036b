/*
 * Three system groups, each carrying a display label, such as Back-End, that toString and
 * getGroupName both return.
 */
package cmg.services.config;

public enum SystemGroup {
	FrontEnd("Front-End"),
	Processing("Processing"),
	BackEnd("Back-End");

	private String myGroupName;

	public String toString() {
		return myGroupName;
	}

	public String getGroupName() {
		return myGroupName;
	}

	private SystemGroup(String aGroupName) {
		myGroupName = aGroupName;
	}
}
