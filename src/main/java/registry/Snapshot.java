/*
 * Snapshot keeps the builder's map itself, not a copy, so changes made through the builder
 * afterwards show up in the snapshot.
 */
package registry;

import java.util.HashMap;

public final class Snapshot {
	public final HashMap entries;

	public Snapshot(final Builder builder) {
        this.entries = builder.entries;
    }

	public static final class Builder {
        public HashMap entries;

        public Builder() {
            this.entries = new HashMap();
        }
	}
}
