package n4;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.JobCancellationException;

import l4.h1_2;
import l4.u_2;

/**
 * Channel-backed coroutine that forwards every send and receive call to the wrapped channel in d,
 * while job state comes from the superclass.
 */
public final class n_2 extends l4.a_2 implements o_2, h_2 {
   public final h_2 d;

   @Override
   public final Object d(Object element, t3.e continuation) {
      return this.d.d(element, continuation);
   }

   @Override
   public final Object e() {
      return this.d.e();
   }

   @Override
   public final Object g(t3.e continuation) {
      return this.d.g(continuation);
   }

   @Override
   public final boolean h(Throwable cause) {
      return this.d.h(cause);
   }

   @Override
   public final boolean isActive() {
      return super.isActive();
   }

   @Override
   public final b_2 iterator() {
      return this.d.iterator();
   }

   @Override
   public final Object j(Object element) {
      return this.d.j(element);
   }

   @Override
   public final boolean k() {
      return this.d.k();
   }

   @Override
   public final void m(r3.a_2 handler) {
      this.d.m(handler);
   }

   /**
    * On normal completion the channel is closed with no cause, so receivers drain the remaining
    * elements and then finish.
    */
   @Override
   public final void a0(Object value) {
      q3.k_2 unit = (q3.k_2)value;
      this.d.h(null);
   }

   /**
    * A failure closes the channel with the cause; if the channel was already closed and nobody
    * handled the failure, it is passed on to the handler in the context.
    */
   @Override
   public final void Z(boolean handled, Throwable cause) {
      if (!this.d.h(cause) && !handled) {
         w3.c_2.j(this.c, cause);
      }

   }

   /**
    * Does nothing once the job is already cancelled or finished, so a repeated cancel never makes
    * a second exception.
    */
   @Override
   public final void a(CancellationException cause) {
      Object state = this.G();
      boolean cancelled = state instanceof u_2 || (state instanceof h1_2 && ((h1_2)state).d());

      if (!cancelled) {
         this.t(cause == null ? new JobCancellationException(this.v(), null, this) : cause);
      }

   }

   /**
    * The channel is cancelled before the job, so waiting senders and receivers are released by the
    * same cause.
    */
   @Override
   public final void t(CancellationException cause) {
      this.d.a(cause);
      this.s(cause);
   }

   public n_2(t3.i_2 context, d_2 channel) {
      super(context, true);
      this.d = channel;
   }
}
