/*
 * Receiving side of a channel: poll, suspending receive, iteration and cancellation with a cause.
 */
package n4;

import kotlin.coroutines.Continuation;

import java.util.concurrent.CancellationException;

public interface ReceiveChannel {
   Object poll();

   Object receive(Continuation continuation);

   ChannelIterator iterator();

   void cancel(CancellationException cause);
}
