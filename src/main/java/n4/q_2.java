package n4;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Sending side of a channel: suspending send, close, non-blocking offer and close handler.
 */
public interface q_2 {
   Object d(Object element, Continuation continuation);

   boolean h(Throwable cause);

   Object j(Object element);

   boolean k();

   void m(Function1 handler);
}
