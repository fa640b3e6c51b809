/*
 * Fetches one page of history records older than the fragment's requestTime, appends them to the
 * fragment's listData and has HistoryListLoader redraw the list on the main thread. The fragment's
 * loading flag picks which table is queried. When the result's last evaluated key holds a numeric
 * timestamp, that timestamp becomes the next requestTime and position advances, so the next call
 * continues where this page ended.
 */
package app.ui

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.beltatro.KiKNetViewPkg.BuildConfig
import net.beltatro.KiKNetViewPkg.HistoryListFragment

class HistoryPageLoader(private val fragment: HistoryListFragment, private val isCi: Boolean){
    suspend fun load(){
        // Without a context the fragment is detached, so nothing is queried or drawn.
        val context = fragment.context?:return
        try {
            val tableName: String = if (fragment.loading) {
                "eew_history_ci"
            } else {
                "eew_history"
            }

            val result = PushHelper.queryEewHistory(context, fragment.requestTime, tableName)

            // The fragment may have been removed while the query ran; the results are then dropped
            // and listData stays unchanged.
            if (!fragment.isAdded) {
                return
            }

            fragment.listData.addAll(result.getResults())
            withContext(Dispatchers.Main){
                    HistoryListLoader(fragment, isCi, null).invoke(this, null)
            }

            // A missing key or missing timestamp means no further page, so requestTime and
            // position keep their values.
            if (result.getLastEvaluatedKey() != null && result.getLastEvaluatedKey()["timestamp"] != null) {
                val timestamp: String? = result.getLastEvaluatedKey()["timestamp"]!!.n
                if (timestamp != null) {
                    val keyTime: Long = timestamp.toLong()
                    if (BuildConfig.DEBUG) Log.d(HistoryListFragment.DEFAULT_VALUE.toString(), "continue: " + fragment.requestTime + "->" + keyTime)
                    // For example, a key timestamp of "1500" with requestTime 2000 sets
                    // requestTime to 1500 and moves position from 0 to 1.
                    fragment.requestTime = keyTime
                    fragment.position++
                }
            }
        } catch (ex: Exception) {
            // On failure a debug log is written and requestTime and position stay as they were;
            // PageBlock still runs, so a refresh's spinner stops and the list shows what it holds.
            if(BuildConfig.DEBUG) Log.e(HistoryListFragment.DEFAULT_VALUE.toString(), ex.message.toString())
            if (fragment.isAdded) withContext(Dispatchers.Main) { HistoryListLoader(fragment, isCi, null).invoke(this, null) }
        }
    }
}
