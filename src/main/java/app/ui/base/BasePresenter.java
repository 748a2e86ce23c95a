package app.ui.base;

import android.os.Bundle;

import app.MainApplication;
import app.data.DataManager;
import app.data.network.retrofit.RetrofitException;
import app.utils.rx.SchedulerProvider;
import co.bran.gcce.R;
import io.reactivex.disposables.CompositeDisposable;

/** Holds the presenter's view while attached, and the data, schedulers and subscriptions it works with. */
public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private final DataManager dataManager;
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable compositeDisposable;
    private V mvpView;
    private Bundle failedBundle;
    private String failedTag;

    public BasePresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
    }

    @Override
    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    /** Drops the view and cancels the calls still running. */
    @Override
    public void detachView() {
        compositeDisposable.clear();
        mvpView = null;
    }

    public boolean isViewAttached() {
        return mvpView != null;
    }

    public V getMvpView() {
        return mvpView;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public SchedulerProvider getSchedulerProvider() {
        return schedulerProvider;
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    public V getView() {
        return mvpView;
    }

    /** Keeps the failed call (its arguments and tag) for retry() and shows the error. */
    public void handleError(RetrofitException e, Bundle bundle, String tag) {
        failedBundle = bundle;
        failedTag = tag;
        if (e != null) e.logError();
        String message = e != null ? e.getErrorMessage() : null;
        if (message == null) message = MainApplication.getAppContext().getString(R.string.something_went_wrong);
        if (mvpView != null) mvpView.showErrorMessage(message);
    }

    /** Repeats the last failed call. */
    public void retry() {
        onRetry(failedBundle, failedTag);
    }

    /** Repeats the call that failed under this tag, with the arguments kept in the bundle. */
    public void onRetry(Bundle bundle, String tag) {
    }
}
