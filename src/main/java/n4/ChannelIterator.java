package n4;

import kotlin.coroutines.Continuation;

/**
 * Iterator over a channel: a suspending hasNext, then next.
 */
public interface ChannelIterator {
   Object hasNext(Continuation continuation);

   /**
    * Call next only after hasNext has returned true.
    */
   Object next();
}
