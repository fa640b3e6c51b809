package n4;

import kotlin.coroutines.Continuation;

import java.util.concurrent.CancellationException;

/**
 * Receiving side of a channel: polling, suspending receive, iteration and cancel.
 */
public interface p_2 {
   Object e();

   Object g(Continuation continuation);

   b_2 iterator();

   void a(CancellationException cause);
}
