package app.version;

import java.util.Iterator;
import java.util.Set;

/**
 * Builds a user-agent string from a fixed set of libraries plus the set held by the store.
 */
public final class LibraryVersionList {
    public final String versions;
    public final MultiHandler store;

    public LibraryVersionList(Set<LibraryVersion> libs, MultiHandler store) {
        this.versions = joinVersions(libs);
        this.store = store;
    }

    /**
     * Joins entries as "name/version" separated by single spaces, e.g. {a/1, b/2} gives "a/1 b/2";
     * an empty set gives "". Order follows the set's iterator.
     */
    public static String joinVersions(Set<LibraryVersion> libs) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = libs.iterator();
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

    public final String toUserAgent() {
        Set<LibraryVersion> unmodifiableSet = this.store.snapshotSet();
        // The extra space is added only when the store set is non-empty, so there is never a
        // trailing space; the check and the join read the same copy taken under the lock.
        return unmodifiableSet.isEmpty() ? this.versions : this.versions + " " + joinVersions(unmodifiableSet);
    }
}
