/*
 * Keeps a list of subscribers and passes each message to every one of them, in subscription order,
 * under the instance lock.
 */
package cmg.util.subscriber;

import java.util.ArrayList;
import java.util.List;

public class Messenger {
  private List<Subscriber> mySubscriberList = new ArrayList<Subscriber>();

  public synchronized void subscribe(Subscriber subscriber) {
    mySubscriberList.add(subscriber);
  }

  /**
   * Removes only the first equal entry, so a subscriber added twice stays once.
   */
  public synchronized void unsubscribe(Subscriber subscriber) {
    int index = mySubscriberList.indexOf(subscriber);
    if (index > -1) {
      mySubscriberList.remove(index);
    }
  }

  public synchronized void notifySubscribers(Object msg) {
    for (Subscriber subsriber : mySubscriberList) {
      subsriber.distribute(msg);
    }
  }
}
