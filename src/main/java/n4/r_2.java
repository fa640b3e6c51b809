package n4;

import l4.b2_2;

/**
 * Holds one waiting party; toString only labels it for debugging.
 */
public final class r_2 {
   public final b2_2 a;

   @Override
   public final String toString() {
      return "WaiterEB(" + this.a + ')';
   }

   public r_2(b2_2 waiter) {
      this.a = waiter;
   }
}
