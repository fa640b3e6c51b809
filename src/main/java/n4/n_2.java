package n4;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.JobCancellationException;

/**
 * Channel-backed coroutine that forwards every send and receive call to the wrapped channel in d,
 * while job state comes from the superclass.
 */
public final class n_2 extends AbstractCoroutine implements o_2, h_2 {
   public final h_2 d;

   @Override
   public final Object d(Object element, Continuation continuation) {
      return this.d.d(element, continuation);
   }

   @Override
   public final Object e() {
      return this.d.e();
   }

   @Override
   public final Object g(Continuation continuation) {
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
   public final void m(Function1 handler) {
      this.d.m(handler);
   }

   /**
    * On normal completion the channel is closed with no cause, so receivers drain the remaining
    * elements and then finish.
    */
   @Override
   public final void onCompleted(Object value) {
      Unit unit = (Unit)value;
      this.d.h(null);
   }

   /**
    * A failure closes the channel with the cause; if the channel was already closed and nobody
    * handled the failure, it is passed on to the handler in the context.
    */
   @Override
   public final void onCancelled(Throwable cause, boolean handled) {
      if (!this.d.h(cause) && !handled) {
         CoroutineExceptionHandlerKt.handleCoroutineException(this.getContext(), cause);
      }

   }

   /**
    * Does nothing once the job is already cancelled or finished, so a repeated cancel never makes
    * a second exception.
    */
   @Override
   public final void a(CancellationException cause) {
      boolean cancelled = this.isCancelled();

      if (!cancelled) {
         this.cancelInternal(cause == null ? new JobCancellationException(this.cancellationExceptionMessage(), null, this) : cause);
      }

   }

   /**
    * The channel is cancelled before the job, so waiting senders and receivers are released by the
    * same cause.
    */
   @Override
   public final void cancelInternal(Throwable cause) {
      CancellationException exception = this.toCancellationException(cause, null);
      this.d.a(exception);
      this.cancelCoroutine(exception);
   }

   public n_2(CoroutineContext context, d_2 channel) {
      super(context, true, true);
      this.d = channel;
   }
}
