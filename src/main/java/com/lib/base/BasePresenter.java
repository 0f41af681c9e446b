package com.lib.base;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Base class for presenters. Keeps track of Rx disposables so that derived presenters can
 * dispose them in one place and avoid duplicate code.
 */
@EBean
public class BasePresenter {

    @RootContext protected Context context;

    /**
     * Disposables added here are disposed together by clearDisposables.
     */
    private List<Disposable> disposables;

    public BasePresenter() {
        disposables = new ArrayList<>();
    }

    public void clearDisposables() {
        // Only disposables that are non-null and still active are disposed. The list is emptied
        // either way.
        for (Disposable disposable : disposables) {
            if (isDisposed(disposable)) {
                disposable.dispose();
            }
        }
        disposables.clear();
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    protected void removeDisposable(Disposable disposable) {
        if (isDisposed(disposable)) {
            disposable.dispose();
            disposables.remove(disposable);
        }
    }

    /**
     * Returns true when the disposable is non-null and still active, despite the name.
     */
    private boolean isDisposed(Disposable disposable) {
        return disposable != null && !disposable.isDisposed();
    }

}
