package n4;

import kotlinx.coroutines.Waiter;

/**
 * Holds one waiting party; toString only labels it for debugging.
 */
public final class r_2 {
   public final Waiter a;

   @Override
   public final String toString() {
      return "WaiterEB(" + this.a + ')';
   }

   public r_2(Waiter waiter) {
      this.a = waiter;
   }
}
