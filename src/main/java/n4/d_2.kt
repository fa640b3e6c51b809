package n4

import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.Channel

/**
 * The channel handed to n_2: each call goes on to a kotlinx Channel.
 */
class d_2(@JvmField val channel: Channel<Any?> = Channel(Channel.BUFFERED)) : h_2 {
   override suspend fun d(element: Any?): Any? = channel.send(element)

   override fun e(): Any? = channel.tryReceive().getOrNull()

   override suspend fun g(): Any? = channel.receive()

   override fun iterator(): b_2 {
      val iterator = channel.iterator()
      return object : b_2 {
         override suspend fun hasNext(): Any? = iterator.hasNext()

         override fun next(): Any? = iterator.next()
      }
   }

   override fun a(cause: CancellationException?) = channel.cancel(cause)

   override fun h(cause: Throwable?): Boolean = channel.close(cause)

   override fun j(element: Any?): Any = channel.trySend(element).isSuccess

   override fun k(): Boolean = channel.isClosedForSend

   override fun m(handler: Function1<*, *>) {
      @Suppress("UNCHECKED_CAST")
      channel.invokeOnClose(handler as (Throwable?) -> Unit)
   }
}
