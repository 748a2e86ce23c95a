package app.ui.base;

import android.os.Bundle;

import app.data.DataManager;
import app.data.model.login_signup_otp.OrganizationDetails;
import app.data.network.retrofit.RetrofitException;
import app.network.config.ServerUrls;
import app.MainApplication;
import co.bran.gcce.R;
import app.data.analytics.AnalyticsTracker;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;


import app.data.model.base.UserBaseModel;
import app.data.model.splash.OrgSettingsResponse;
import app.utils.AppConstants;
import app.utils.rx.SchedulerProvider;
import io.reactivex.disposables.CompositeDisposable;
import rebus.permissionutils.PermissionEnum;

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
        // clear rather than dispose, so the same CompositeDisposable still accepts subscriptions
        // after a later attachView.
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

    public V getView() {
        return mvpView;
    }

    /** Logs a failed call, keeps its arguments and tag for retry() and tells the view. */
    public void handleApiError(RetrofitException error, Bundle args, String tag) {
        // Only the latest failure is kept. A newer one overwrites the arguments and tag.
        failedArgs = args;
        failedTag = tag;
        if (error != null) error.logError();
        if (mvpView != null) mvpView.onApiError(error == null ? null : error.getErrorMessage());
    }

    /** Runs the last failed call again, with the arguments it was saved with: each presenter repeats its own calls. */
    public void retry() {
        String tag = failedTag;
        // The tag is cleared before rerunning, so a second retry with no new failure does nothing.
        // A rerun that fails again is saved again by handleApiError.
        failedTag = null;
        if (tag == null) return;
        // Every retry hook is called, in this order. A presenter overrides the one it uses. If it
        // overrides more than one, the call is repeated.
        onRetry(failedArgs, tag);
        onResultReceived(failedArgs, tag);
        handleApiResult(failedArgs, tag);
    }

    public void handleApiResult(Bundle data, String tag) {
    }

    public void onRetry(Bundle data, String tag) {
    }

    /**
     * By default this forwards to both retryApiCall and retryFailedRequest. An override that skips
     * super drops them.
     */
    public void onResultReceived(Bundle data, String tag) {
        retryApiCall(data, tag);
        retryFailedRequest(data, tag);
    }

    public void retryApiCall(Bundle data, String tag) {
    }

    public void retryFailedRequest(Bundle data, String tag) {
    }

    public OrganizationDetails getOrganizationDetails() {
        OrgSettingsResponse settings = dataManager.getOrgSettings();
        OrgSettingsResponse.OrgSettings org = settings == null ? null : settings.getData();
        // The org code comes from ServerUrls even without settings. Name and international flag
        // are null then.
        return new OrganizationDetails(ServerUrls.INSTANCE.getOrgCode(),
                org == null ? null : org.getOrgName(), org == null ? null : org.getIsInternational());
    }

    public V getBaseView() {
        return mvpView;
    }

    /** handleApiError, and the message (or a general one) for screens that show it as an error message. */
    public void handleError(RetrofitException e, Bundle args, String tag) {
        // The view hears the failure twice: once through onApiError, then through
        // showErrorMessage.
        handleApiError(e, args, tag);
        String message = e != null ? e.getErrorMessage() : null;
        if (message == null) message = MainApplication.getAppContext().getString(R.string.something_went_wrong);
        if (mvpView != null) mvpView.showErrorMessage(message);
    }

    /** Whether a new conversation names the app as its source. */
    public boolean shouldSendConversationSource() {
        return true;
    }

    /** True while a view is attached, so results may be handed to it. */
    public boolean checkViewAttached() {
        return isViewAttached();
    }

    /** YES for a logged-in user, NO for a guest. */
    public int getUserStatus() {
        // Any mode other than logged in, a guest's included, gives NO.
        return dataManager.getLoggedInMode() == AppConstants.LoggedInMode.MODE_LOGGED_IN.getType()
                ? AppConstants.STATUS.YES.getValue() : AppConstants.STATUS.NO.getValue();
    }

    /** Cards are refreshed only while their screen is attached. */
    public boolean canRefreshCards() {
        return isViewAttached();
    }

    public boolean hasStudentId() {
        // A student id of zero or below means no student.
        return dataManager.getStudentId() > 0;
    }

    /** Records a step of the user's funnel with the analytics tracker. */
    public void trackFunnelEvent(String eventId, String screenName, String tab, String viewTag, Object extra) {
        AnalyticsTracker.INSTANCE.trackFunnelEvent(eventId, screenName, tab, viewTag, extra);
    }

    /** The overview's name for handleApiError. */
    public void handleRetrofitError(RetrofitException error, Bundle bundle, String tag) {
        handleApiError(error, bundle, tag);
    }

    public boolean isStudentLoggedIn() {
        return dataManager.getUserType() == AppConstants.ROLE_TYPE.STUDENT.getValue();
    }

    public boolean isTutorLoggedIn() {
        return dataManager.getUserType() == AppConstants.ROLE_TYPE.TUTOR.getValue();
    }

    public boolean isGuestUser() {
        // No current user id is taken to mean a guest.
        return dataManager.getCurrentUserId() == null;
    }

    /** The user as the screens show them: name, id, picture and role. */
    public UserBaseModel getUser() {
        return dataManager.getUser();
    }

    /** The permissions, as the permission requests take them. */
    public PermissionEnum[] getPermissionEnums(String... permissions) {
        // The result has one entry per permission, in the same order.
        PermissionEnum[] enums = new PermissionEnum[permissions.length];
        for (int i = 0; i < permissions.length; i++) enums[i] = PermissionEnum.fromManifestPermission(permissions[i]);
        return enums;
    }

    public PermissionEnum[] getPermissions(String... permissions) {
        return getPermissionEnums(permissions);
    }

    /** Of these permissions, the ones the app does not hold yet. */
    public String[] getRequiredPermissions(String... permissions) {
        java.util.List<String> required = new java.util.ArrayList<>();
        for (String permission : permissions) {
            // Checked against the application context, so the answer doesn't depend on a screen.
            if (ContextCompat.checkSelfPermission(MainApplication.getAppContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                required.add(permission);
            }
        }
        return required.toArray(new String[0]);
    }
}
