/*
 * Common view of one parsed line: its text, line number and enabled state.
 */
package cmg.services.config.configupdate.propertyfilemigration;

/**
* <code>PropertyEntry</code>
 */
interface PropertyEntry {

  int getLineNumber();
  void setLineNumber(int number);
  public String getText();

  public boolean isDisabled();
  public void setDisabled(boolean isDisabled);

}// PropertyEntry
