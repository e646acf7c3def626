/*
 * Stand-in for RxLife (not served): an Observable bound to a lifecycle; its subscription is
 * disposed, and the observer hears nothing more, once the owner is destroyed. Subscribe on the
 * main thread.
 */
package com.rxjava.rxlife;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    /**
     * Only the Observer form exists in this stub, while RxLife's ObservableLife also takes
     * consumer callbacks and returns a Disposable.
     */
    public void subscribe(Observer<? super T> observer) {
        Lifecycle lifecycle = owner.getLifecycle();
        upstream.subscribe(new Observer<T>() {
            private Disposable disposable;
            private boolean destroyed;
            private final LifecycleEventObserver onDestroy = new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        destroyed = true;
                        disposable.dispose();
                        lifecycle.removeObserver(this);
                    }
                }
            };

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable = d;
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    d.dispose();
                    return;
                }
                lifecycle.addObserver(onDestroy);
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(@NonNull T t) {
                if (!destroyed) {
                    observer.onNext(t);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                lifecycle.removeObserver(onDestroy);
                if (!destroyed) {
                    observer.onError(e);
                }
            }

            @Override
            public void onComplete() {
                lifecycle.removeObserver(onDestroy);
                if (!destroyed) {
                    observer.onComplete();
                }
            }
        });
    }
}
