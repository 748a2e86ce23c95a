package app.ui.base;

import android.os.Bundle;

import app.data.DataManager;
import app.data.network.retrofit.RetrofitException;
import app.utils.rx.SchedulerProvider;
import io.reactivex.disposables.CompositeDisposable;

/** Holds the presenter's view while attached, and the data, schedulers and subscriptions it works with. */
public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private final DataManager dataManager;
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable compositeDisposable;
    private V mvpView;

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

    private Bundle failedRequest;
    private String failedRequestTag;

    /** Keeps what a failed call needs to be repeated, and shows the error on the view. */
    public void handleApiError(RetrofitException error, Bundle bundle, String tag) {
        failedRequest = bundle;
        failedRequestTag = tag;
        if (error != null) error.logError();
        if (isViewAttached()) mvpView.showApiError(error == null ? null : error.getErrorMessage());
    }

    public void handleError(RetrofitException error, Bundle bundle, String tag) {
        handleApiError(error, bundle, tag);
    }

    /** Repeats the last failed call: the subclass's retry hook gets its bundle and tag. */
    public void retry() {
        Bundle bundle = failedRequest;
        String tag = failedRequestTag;
        failedRequest = null;
        failedRequestTag = null;
        onRetry(bundle, tag);
        handleApiResult(bundle, tag);
    }

    public void onRetry(Bundle bundle, String tag) {
    }

    public void handleApiResult(Bundle bundle, String tag) {
    }
}
