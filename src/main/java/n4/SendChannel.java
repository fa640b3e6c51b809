/*
 * The sending side of a channel: a suspending send, a non-suspending offer, closing, and a close
 * handler.
 */
package n4;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface SendChannel {
   Object send(Object element, Continuation continuation);

   boolean close(Throwable cause);

   Object offer(Object element);

   boolean isClosedForSend();

   void invokeOnClose(Function1 handler);
}
