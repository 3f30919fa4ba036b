/*
 * Base for message receivers that pass a message to doNotify only when every filter in its list
 * matches.
 */
package cmg.util.subscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class Subscriber implements Serializable {
  private static final long serialVersionUID = 1917356464992582973L;
  private final List<Filter> myFilterList = new ArrayList<Filter>();

  public void distribute(Object msg) {
    boolean found = true;
    for (Filter filter : myFilterList) {
      // Every filter runs even after one fails, and an empty list accepts all messages.
      found &= filter.match(msg);
    }
    if (found) {
      doNotify(msg);
    }
  }

  public abstract void doNotify(Object msg);

  public List<Filter> getFilterList() {
    return myFilterList;
  }

  public void updateFilterList(List<Filter> filterList) {
    myFilterList.clear();
    myFilterList.addAll(filterList);
  }
}
