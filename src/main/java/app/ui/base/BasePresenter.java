package app.ui.base;

import app.data.DataManager;
import app.data.analytics.AnalyticsTracker;
import app.utils.AppConstants;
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

    /** True while a view is attached, so results may be handed to it. */
    public boolean checkViewAttached() {
        return isViewAttached();
    }

    /** YES for a logged-in user, NO for a guest. */
    public int getUserStatus() {
        return dataManager.getLoggedInMode() == AppConstants.LoggedInMode.MODE_LOGGED_IN.getType()
                ? AppConstants.STATUS.YES.getValue() : AppConstants.STATUS.NO.getValue();
    }

    /** Cards are refreshed only while their screen is attached. */
    public boolean canRefreshCards() {
        return isViewAttached();
    }

    public boolean hasStudentId() {
        return dataManager.getStudentId() > 0;
    }

    /** Records a step of the user's funnel with the analytics tracker. */
    public void trackFunnelEvent(String eventId, String screenName, String tab, String viewTag, Object extra) {
        AnalyticsTracker.INSTANCE.trackFunnelEvent(eventId, screenName, tab, viewTag, extra);
    }
}
