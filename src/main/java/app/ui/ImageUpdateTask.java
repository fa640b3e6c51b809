/*
 * Runnable that sets the base map view's background colour and image resource from values fixed at
 * construction. Both writes go through the owner's binding, which is checked for null before each
 * use.
 */
package app.ui;

import binding.MapBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ImageUpdateTask implements Runnable {
    public final MonitorMapFragment owner;
    public final int color;
    public final int resId;

    public ImageUpdateTask(MonitorMapFragment owner, int color, int resId) {
        this.owner = owner;
        this.color = color;
        this.resId = resId;
    }

    @Override
    public void run() {

        MapBinding binding = this.owner.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.imgBaseMap.setBackgroundColor(this.color);
        // The binding is read again before the second write, and an unset binding throws here as
        // it does above.
        binding = this.owner.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.imgBaseMap.setImageResource(this.resId);
    }

}
