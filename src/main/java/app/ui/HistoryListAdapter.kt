/*
 * Binds a list of EewHistoryData to rows of one layout, reusing recycled row views and the
 * TextView cached in each view's tag. Each row shows the item's history text in blue when its
 * videoId is non-empty and in black otherwise.
 */
package app.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import java.util.ArrayList
import net.beltatro.KiKNetViewPkg.EewHistoryData
import net.beltatro.KiKNetViewPkg.R

internal class HistoryListAdapter(activity: FragmentActivity, list: ArrayList<EewHistoryData>) :
    ArrayAdapter<EewHistoryData>(
        activity,
        R.layout.history_list_item,
        list
    ) {

    private val layoutId: Int = R.layout.history_list_item

    /**
     * Caches the row's TextView so that rebinding a recycled row does not search the view tree
     * again.
     */
    private class ViewHolder {
        var text: TextView? = null
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val newView: View

        var holder: ViewHolder
        val inflater: LayoutInflater = LayoutInflater.from(context)

        if (view != null) {
            newView = view
            // A recycled view got its ViewHolder tag from an earlier call here, so the cast skips
            // another findViewById.
            holder = newView.tag as ViewHolder
        } else {
            newView = inflater.inflate(layoutId, parent, false) ?: return View(context)
            holder = ViewHolder()
            holder.text = newView.findViewById(R.id.history_text) as TextView?
            newView.tag = holder
        }
        // A null item leaves a recycled row showing the text and color of whatever it displayed
        // before.
        val d: EewHistoryData? = getItem(position)
        if (d != null) {
            // Both branches set a color because a recycled row would otherwise keep the previous
            // item's color.
            if (d.videoId.isEmpty()) {
                holder.text?.setTextColor(Color.BLACK)
            } else {
                holder.text?.setTextColor(Color.BLUE)
            }
            holder.text?.text = d.getHistoryText(context)
        }

        return newView
    }
}
