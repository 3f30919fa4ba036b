// Stand-in for the rating engine's loader messenger interface: receives the loader's messages (level 0 info, 1 warning, 2 error).
package ericsson.ere;

public interface EreLibLoaderMessengerInterface {

	void print(int level, String message);
}
