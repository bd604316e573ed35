// Stands in for RxLife (not served here): the converter RxLife.toMain gives to Observable.to.
package com.rxjava.rxlife;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableConverter;

/**
 * Turns an Observable into an {@link ObservableLife} bound to a LifecycleOwner or a View.
 */
public final class RxConverter<T> implements ObservableConverter<T, ObservableLife<T>> {

    private final LifecycleOwner mOwner;
    private final View mView;

    RxConverter(LifecycleOwner owner, View view) {
        mOwner = owner;
        mView = view;
    }

    @NonNull
    @Override
    public ObservableLife<T> apply(@NonNull Observable<T> upstream) {
        return new ObservableLife<>(upstream, mOwner, mView);
    }
}
