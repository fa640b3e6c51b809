package app.version;

/**
 * Builds a user-agent string from a fixed set of libraries plus the set held by the store.
 */
public final class LibraryVersionList {
    public final java.lang.String versions;
    public final MultiHandler store;

    public LibraryVersionList(java.util.Set<LibraryVersion> libs, MultiHandler store) {
        this.versions = joinVersions(libs);
        this.store = store;
    }

    /**
     * Joins entries as "name/version" separated by single spaces, e.g. {a/1, b/2} gives "a/1 b/2";
     * an empty set gives "". Order follows the set's iterator.
     */
    public static java.lang.String joinVersions(java.util.Set<LibraryVersion> libs) {
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        java.util.Iterator<LibraryVersion> it = libs.iterator();
        while (it.hasNext()) {
            LibraryVersion lib = it.next();
            sb.append(lib.libraryName);
            sb.append('/');
            sb.append(lib.version);
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final java.lang.String toUserAgent() {
        MultiHandler handler = this.store;
        java.util.Set<LibraryVersion> unmodifiableSet = handler.snapshotSet();
        // The extra space is added only when the store set is non-empty, so there is never a
        // trailing space; the check and the join read the same copy taken under the lock.
        return unmodifiableSet.isEmpty() ? this.versions : this.versions + " " + joinVersions(unmodifiableSet);
    }
}
