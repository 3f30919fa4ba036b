/*
 * Immutable value for one replication scheme as read from the catalog: name, owner, store, host
 * and a local flag. Text fields are trimmed, with null becoming an empty string, and only an int
 * of exactly 1 marks the store as local.
 */
package cmg.services.replication;

public class Replication {

	private final String name;
	private final String owner;
	private final String store;
	private final String host;
	private final boolean isLocal;
	private final String hash;
	
	Replication(String name, String owner, String store, String host, int isLocal) {
		this.name    = (name    != null ? name.trim()    : "");
		this.owner   = (owner   != null ? owner.trim()   : "");
		this.store   = (store   != null ? store.trim()   : "");
		this.host    = (host    != null ? host.trim()    : "");
		this.isLocal = (isLocal == 1);
		
		// The key for equals and hashCode is built from the raw arguments rather than the trimmed
		// fields, so inputs that differ only in surrounding blanks, or in null versus empty, give
		// unequal objects.
		this.hash = name + owner + store + host + isLocal;
	}

	public String getName() {
		return name;
	}

	public String getOwner() {
		return owner;
	}

	public String getStore() {
		return store;
	}

	public String getHost() {
		return host;
	}

	public boolean isLocal() {
		return isLocal;
	}

	@Override
	public String toString() {
		return name+'@'+host;
	}

	@Override
	public int hashCode() {
		return this.hash.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Replication other = (Replication) obj;
		if (hash == null) {
			if (other.hash != null)
				return false;
		} else if (!hash.equals(other.hash))
			return false;
		return true;
	}
}
