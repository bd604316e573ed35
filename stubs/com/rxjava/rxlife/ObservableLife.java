// Stands in for RxLife (not served here): an Observable whose subscriptions end with a screen.
package com.rxjava.rxlife;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Subscribing delivers the items and the error on the main thread, and the subscription is
 * disposed when the LifecycleOwner is destroyed or the View detached from its window.
 */
public final class ObservableLife<T> {

    private final Observable<T> mUpstream;
    private final LifecycleOwner mOwner;
    private final View mView;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner, View view) {
        mUpstream = upstream;
        mOwner = owner;
        mView = view;
    }

    public Disposable subscribe(Consumer<? super T> onNext) {
        LifeScope scope = new LifeScope(mOwner, mView);
        return scope.start(onMain(scope).subscribe(onNext));
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        LifeScope scope = new LifeScope(mOwner, mView);
        return scope.start(onMain(scope).subscribe(onNext, onError));
    }

    private Observable<T> onMain(LifeScope scope) {
        return mUpstream.observeOn(AndroidSchedulers.mainThread()).doFinally(scope::end);
    }
}
