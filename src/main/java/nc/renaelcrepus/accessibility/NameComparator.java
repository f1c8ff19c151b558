package nc.renaelcrepus.accessibility;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/** Orders app-manager rows by app name. */
public final class NameComparator<T> implements Comparator<T> {
    @Override
    public int compare(T a, T b) {
        return ComparisonsKt.compareValues(((AppInfoItem) a).appName, ((AppInfoItem) b).appName);
    }
}
