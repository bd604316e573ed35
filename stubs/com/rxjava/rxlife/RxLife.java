// Stands in for RxLife (not served here): ties an Observable to a screen's life and the main thread.
package com.rxjava.rxlife;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

/**
 * Converters for {@code observable.to(RxLife.toMain(owner))}: the result's subscribe delivers on
 * the Android main thread and is disposed when the owner is destroyed (a LifecycleOwner) or
 * detached from its window (a View).
 */
public final class RxLife {

    private RxLife() {
    }

    public static <T> RxConverter<T> toMain(LifecycleOwner owner) {
        return new RxConverter<>(owner, null);
    }

    public static <T> RxConverter<T> toMain(View view) {
        return new RxConverter<>(null, view);
    }
}
