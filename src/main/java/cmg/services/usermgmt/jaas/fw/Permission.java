package cmg.services.usermgmt.jaas.fw;

/**
 * A permission, compared by equals. Takes the place of java.security.acl.Permission, which the
 * JDK no longer has.
 */
public interface Permission
{
  /**
   * Entries find permissions by equals, so implementations override it together with hashCode.
   */
  boolean equals(Object another);

  String toString();
}
