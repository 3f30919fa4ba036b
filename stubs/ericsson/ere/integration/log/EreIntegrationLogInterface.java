// Stand-in for the rating engine's integration log interface: the log the manage server writes to.
package ericsson.ere.integration.log;

public interface EreIntegrationLogInterface {

	int getLevel();

	void setLevel(int level);

	boolean isLevel(int level);

	void print(int level, String text);
}
