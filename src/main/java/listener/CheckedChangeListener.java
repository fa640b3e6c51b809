package listener;

import android.widget.CompoundButton;

import net.beltatro.KiKNetViewPkg.HistoryListFragment;

/**
 * The history screen's switch: kind 1 picks the table the list reads (training reports while on)
 * and loads the list again from now.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final HistoryListFragment fragment;
    public final int kind;

    public CheckedChangeListener(HistoryListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The flag is set before the reload, so onRefresh reads the new value.
        fragment.loading = isChecked;
        fragment.onRefresh();
    }
}
