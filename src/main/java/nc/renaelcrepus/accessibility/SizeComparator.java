package nc.renaelcrepus.accessibility;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/** Orders app-manager rows by app size, largest first. */
public final class SizeComparator<T> implements Comparator<T> {
    @Override
    public int compare(T a, T b) {
        return ComparisonsKt.compareValues(((AppInfoItem) b).appSize, ((AppInfoItem) a).appSize);
    }
}
