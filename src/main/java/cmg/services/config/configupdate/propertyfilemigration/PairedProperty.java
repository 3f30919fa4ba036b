/*
 * Entries with a key and value; equals takes a PairedProperty, so it overloads rather than
 * overrides Object.equals.
 */
package cmg.services.config.configupdate.propertyfilemigration;

/**
* <code>PairedProperty</code>
 */
public interface PairedProperty extends PropertyEntry {

  public String key();
  public String value();
  public void setValue(String value);

  public PairedProperty clone();
  public boolean equals(PairedProperty property);
}// PairedProperty
