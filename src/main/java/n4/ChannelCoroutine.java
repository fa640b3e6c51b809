/*
 * Runs a coroutine whose job also acts as a channel. Channel calls go straight to the wrapped
 * channel, and the job's lifecycle decides how that channel ends: completion closes it with no
 * cause, and cancellation closes it with the cause. An explicit cancel goes through
 * cancelInternal, which cancels the channel before the job.
 */
package n4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.JobCancellationException;

/**
 * Channel-backed coroutine that forwards every send and receive call to the wrapped channel,
 * while job state comes from the superclass.
 */
public final class ChannelCoroutine extends AbstractCoroutine implements ProducerScope, Channel {
   /**
    * Typed as Channel, but the only constructor stores a BufferedChannel here; it is set once and
    * shared by every delegating method.
    */
   public final Channel channel;

   @Override
   public final Object send(Object element, Continuation continuation) {
      return this.channel.send(element, continuation);
   }

   @Override
   public final Object poll() {
      return this.channel.poll();
   }

   @Override
   public final Object receive(Continuation continuation) {
      return this.channel.receive(continuation);
   }

   @Override
   public final boolean close(Throwable cause) {
      return this.channel.close(cause);
   }

   /**
    * Reports the job's state, not the channel's, so closing the channel alone does not make this
    * return false.
    */
   @Override
   public final boolean isActive() {
      return super.isActive();
   }

   @Override
   public final ChannelIterator iterator() {
      return this.channel.iterator();
   }

   @Override
   public final Object offer(Object element) {
      return this.channel.offer(element);
   }

   @Override
   public final boolean isClosedForSend() {
      return this.channel.isClosedForSend();
   }

   @Override
   public final void invokeOnClose(Function1 handler) {
      this.channel.invokeOnClose(handler);
   }

   /**
    * The completion value is dropped; only the channel is closed, with a null cause.
    */
   @Override
   public final void onCompleted(Object value) {
      this.channel.close(null);
   }

   @Override
   public final void onCancelled(Throwable cause, boolean handled) {
      // close returns false when the channel was already closed, so the cause could not travel
      // through it; it then goes to the context's exception handler unless already handled.
      if (!this.channel.close(cause) && !handled) {
         CoroutineExceptionHandlerKt.handleCoroutineException(this.getContext(), cause);
      }

   }

   @Override
   public final void cancel(CancellationException cause) {
      boolean cancelled = this.isCancelled();

      // A second cancel on an already cancelled job does nothing; a null cause becomes a
      // JobCancellationException naming this job.
      if (!cancelled) {
         this.cancelInternal(cause == null ? new JobCancellationException(this.cancellationExceptionMessage(), null, this) : cause);
      }

   }

   @Override
   public final void cancelInternal(Throwable cause) {
      // The same CancellationException goes first to the channel and then to the job, so both see
      // one cause.
      CancellationException exception = this.toCancellationException(cause, null);
      this.channel.cancel(exception);
      this.cancelCoroutine(exception);
   }

   public ChannelCoroutine(CoroutineContext context, BufferedChannel channel) {
      super(context, true, true);
      this.channel = channel;
   }
}
