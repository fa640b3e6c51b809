package n4;

/**
 * Sending side of a channel: suspending send, close, non-blocking offer and close handler.
 */
public interface q_2 {
   Object d(Object element, t3.e continuation);

   boolean h(Throwable cause);

   Object j(Object element);

   boolean k();

   void m(r3.a_2 handler);
}
