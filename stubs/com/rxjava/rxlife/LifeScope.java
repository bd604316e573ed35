// Stands in for RxLife (not served here): watches a lifecycle or a view for the end of a subscription.
package com.rxjava.rxlife;

import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Disposes one subscription when the lifecycle reaches ON_DESTROY (at once if it already has) or
 * when the view is detached from its window; stops watching when the subscription ends. Watching
 * starts and stops on the main thread.
 */
final class LifeScope implements LifecycleEventObserver, View.OnAttachStateChangeListener {

    private final Lifecycle mLifecycle;
    private final View mView;
    private Disposable mDisposable;

    LifeScope(LifecycleOwner owner, View view) {
        mLifecycle = owner == null ? null : owner.getLifecycle();
        mView = view;
    }

    Disposable start(Disposable disposable) {
        onMain(() -> {
            if (disposable.isDisposed()) {
                return;
            }
            mDisposable = disposable;
            if (mLifecycle == null) {
                mView.addOnAttachStateChangeListener(this);
            } else if (mLifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                disposable.dispose();
            } else {
                mLifecycle.addObserver(this);
            }
        });
        return disposable;
    }

    void end() {
        onMain(() -> {
            if (mLifecycle == null) {
                mView.removeOnAttachStateChangeListener(this);
            } else {
                mLifecycle.removeObserver(this);
            }
        });
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        mDisposable.dispose();
    }

    private static void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            AndroidSchedulers.mainThread().scheduleDirect(action);
        }
    }
}
