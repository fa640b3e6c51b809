/*
 * Holds the views of one map panel, each set once in the constructor, so code reaches every image
 * layer and the hypocentre text by field rather than by lookups.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import net.beltatro.KiKNetViewPkg.HypoMsgTextView;

/**
 * View binding of one map panel (fragment_monitor_view).
 */
public final class MapBinding implements ViewBinding {
    public final RelativeLayout root;
    public final ImageView imgBaseMap;
    public final ImageView imgEstShindo;
    public final ImageView imgMap;
    public final ImageView imgMapBar;
    public final ImageView imgPsWave;
    public final HypoMsgTextView txtHypoMsg;

    public MapBinding(RelativeLayout root, ImageView imgBaseMap, ImageView imgEstShindo, ImageView imgMap,
            ImageView imgMapBar, ImageView imgPsWave, HypoMsgTextView txtHypoMsg) {
        this.root = root;
        this.imgBaseMap = imgBaseMap;
        this.imgEstShindo = imgEstShindo;
        this.imgMap = imgMap;
        this.imgMapBar = imgMapBar;
        this.imgPsWave = imgPsWave;
        this.txtHypoMsg = txtHypoMsg;
    }

    /**
     * Returns the panel's RelativeLayout as the ViewBinding root, which is the outermost view of
     * the layout.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
