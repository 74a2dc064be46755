package com.velrifen.jiaweishi.databinding;

import android.arch.lifecycle.LiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Base of the bindings whose expressions read LiveData. Data binding 3.x watches such LiveData
 * only for a LifecycleOwner, and runtime 1.3.1 has neither, so the screens observe their LiveData
 * themselves and call setViewModel again.
 */
public abstract class LiveDataBinding extends ViewDataBinding {

    protected LiveDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Registers nothing, as 3.x does without a LifecycleOwner (several view models also set
     * their LiveData inside the getters the bindings call, which an observer would loop on).
     */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        return false;
    }
}
