/*
 * Holds actions keyed by title together with a separate title-to-score map, and picks the best
 * action to show. add and setScores fill the two maps independently; poll keeps only titles
 * present in both, orders them by score from high to low, and returns the first whose shouldShow
 * is true.
 */
package nc.renaelcrepus.accessibility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class RankedCollection<T extends Action> {
    public final String name;
    public final String tag;
    /**
     * Keyed by each action's getTitle, so a second action with the same title replaces the first.
     */
    public final HashMap<String, T> items;
    public final HashMap<String, Double> scores;
    public RankedCollection(String name) {
        Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.name = name;
        this.tag = StringDecoder.decode(new byte[]{}, new byte[]{});
        scores = new HashMap<>();
        items = new HashMap<>();
    }
    /**
     * Returns null when no item has a score or no scored item wants to be shown. Example: items A,
     * B, C with scores A 0.9 and B 0.4 drops C, tries A first and returns B if A's shouldShow is
     * false.
     */
    public final T poll() {
        final HashMap<String, Double> map = this.scores;
        Preconditions.checkNotNull(map, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList<String> keys = new ArrayList<>(this.items.keySet());
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + name + StringDecoder.decode(new byte[]{}, new byte[]{}) + map.size() + StringDecoder.decode(new byte[]{}, new byte[]{}) + map;

        Iterator<String> iterator = keys.iterator();
        Preconditions.requireNonNull(iterator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Titles without a score are removed, so they can never be returned even though
        // compareScores would treat them as zero.
        while (iterator.hasNext()) {
            if (!map.containsKey(iterator.next())) {
                iterator.remove();
            }
        }

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        keys.size();
        // With compareScores as comparator the highest-scored title comes first.
        CollectionUtils.sort(keys, (first, second) -> compareScores(map, (String) first, (String) second));
        T found = null;
        for (String key : keys) {
            T candidate = this.items.get(key);
            if (candidate != null && candidate.shouldShow()) {
                found = candidate;
                break;
            }
        }
        return found;
    }

    public final void add(T action) {
        Preconditions.checkNotNull(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String key = action.getTitle();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        this.items.put(key, action);
    }
    /**
     * Replaces all existing scores with the given entries; titles absent from the new map lose
     * their score and are skipped by poll.
     */
    public final void setScores(HashMap<String, Double> scores) {
        Preconditions.checkNotNull(scores, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + name + StringDecoder.decode(new byte[]{}, new byte[]{}) + scores;
        this.scores.clear();
        this.scores.putAll(scores);
    }

    // Orders keys by descending score; missing scores count as zero
    public static final int compareScores(HashMap map, String first, String second) {
        Preconditions.checkNotNull(map, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Example: first 0.2 and second 0.7 gives Double.compare(0.7, 0.2) = 1, so first sorts
        // after second.
        Double firstScore = (Double) map.get(first);
        double firstValue = firstScore == null ? 0.0 : firstScore.doubleValue();
        Double secondScore = (Double) map.get(second);
        return Double.compare(secondScore != null ? secondScore.doubleValue() : 0.0, firstValue);
    }

}
