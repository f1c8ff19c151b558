/*
 * Keeps one name per config key. The first call picks a random entry from the config's items and
 * writes it to an MmkvStore, and later calls read that stored value back, so the choice stays
 * fixed across calls.
 */
package nc.renaelcrepus.accessibility;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.NoSuchElementException;
import kotlin.random.Random;

public final class RandomNameStore {
   public final MmkvStore preferences;
   public final StringListSource config;

   // Returns the stored name, or picks a random one from the config and stores it
   public final String getOrPickRandomName() {
      // A null read is folded into the empty default, so both mean that no name has been stored
      // yet.
      String name = this.preferences.getString(this.config.getKey(), "");
      if (name == null) {
         name = "";
      }

      if (Intrinsics.areEqual(name, "")) {
         ArrayList<String> items = this.config.getItems();
         Random random = Random.Default;
         Intrinsics.checkNotNullParameter(items, "<this>");
         Intrinsics.checkNotNullParameter(random, "random");
         // An empty item list throws NoSuchElementException before anything is stored, so every
         // later call throws again until the config has items.
         if (items.isEmpty()) {
            throw new NoSuchElementException("Collection is empty.");
         }

         // nextInt(size) returns a value from 0 to size-1, so with three items the index is 0, 1
         // or 2.
         int index = random.nextInt(items.size());
         Intrinsics.checkNotNullParameter(items, "<this>");
         name = items.get(index);
         this.preferences.putString(this.config.getKey(), name);
      }

      return name;
   }

   public RandomNameStore(StringListSource config) {
      Intrinsics.checkNotNullParameter(config, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.config = config;
      this.preferences = MmkvStore.Companion.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
   }
}
