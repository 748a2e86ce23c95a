package app.ui.base;

import android.os.Bundle;

import app.MainApplication;
import app.data.DataManager;
import app.data.network.retrofit.RetrofitException;
import co.bran.gcce.R;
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

    private Bundle failedArgs;
    private String failedTag;

    public V getBaseView() {
        return mvpView;
    }

    /** Shows the error on the view and keeps what the failed call needs, for retry(). */
    public void handleError(RetrofitException e, Bundle args, String tag) {
        failedArgs = args;
        failedTag = tag;
        if (isViewAttached()) {
            mvpView.showError(e != null && e.getErrorMessage() != null ? e.getErrorMessage()
                    : MainApplication.getAppContext().getString(R.string.something_went_wrong));
        }
    }

    /** Reruns the failed call that the tag names, from the values its error handler saved. */
    public void retryApiCall(Bundle args, String tag) {
    }

    public void retry() {
        retryApiCall(failedArgs, failedTag);
    }

    /** Whether a new conversation names the app as its source. */
    public boolean shouldSendConversationSource() {
        return true;
    }
}
