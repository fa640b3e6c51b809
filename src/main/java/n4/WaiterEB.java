/*
 * Immutable holder that wraps one Waiter and prints it in toString.
 */
package n4;

import kotlinx.coroutines.Waiter;

public final class WaiterEB {
   public final Waiter a;

   @Override
   public final String toString() {
      return "WaiterEB(" + this.a + ')';
   }

   public WaiterEB(Waiter waiter) {
      this.a = waiter;
   }
}
