package app.ui;

/**
 * Posted by MapImageCallback for the main map: a report shows the hypocentre line, none clears it.
 */
public final class HypoMsgRunnable implements Runnable {
    public final boolean hasReport;
    public final MonitorMapFragment fragment;

    public HypoMsgRunnable(boolean hasReport, MonitorMapFragment fragment) {
        this.hasReport = hasReport;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The post may run when binding is null; then nothing is changed.
        if (fragment.binding == null) {
            return;
        }
        if (hasReport) {
            fragment.binding.txtHypoMsg.setHypoText(false);
        } else {
            // A null text clears the hypocentre line.
            fragment.binding.txtHypoMsg.setText(null);
        }
    }
}
