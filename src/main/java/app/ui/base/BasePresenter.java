package app.ui.base;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.MainApplication;

import app.data.DataManager;
import app.data.model.base.UserBaseModel;
import app.data.model.splash.OrgSettingsResponse;
import app.data.network.retrofit.RetrofitException;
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

    private Bundle retryBundle;
    private String retryTag;

    /** Keeps what a retry of the failed call needs (its tag and arguments) and logs the error. */
    public void handleRetrofitError(RetrofitException error, Bundle bundle, String tag) {
        retryBundle = bundle;
        retryTag = tag;
        if (error != null) error.logError();
    }

    public Bundle getRetryBundle() {
        return retryBundle;
    }

    public String getRetryTag() {
        return retryTag;
    }

    public boolean isStudentLoggedIn() {
        return dataManager.getUserType() == AppConstants.ROLE_TYPE.STUDENT.getValue();
    }

    public boolean isTutorLoggedIn() {
        return dataManager.getUserType() == AppConstants.ROLE_TYPE.TUTOR.getValue();
    }

    public boolean isGuestUser() {
        return dataManager.getCurrentUserId() == null;
    }

    /** The user as the screens show them: name, id, picture and role. */
    public UserBaseModel getUser() {
        return dataManager.getUser();
    }

    public OrgSettingsResponse.OrgSettings getOrganizationDetails() {
        OrgSettingsResponse settings = dataManager.getOrgSettings();
        return settings == null ? null : settings.getData();
    }

    /** The permissions, as the permission requests take them. */
    public PermissionEnum[] getPermissionEnums(String... permissions) {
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
            if (ContextCompat.checkSelfPermission(MainApplication.getAppContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                required.add(permission);
            }
        }
        return required.toArray(new String[0]);
    }
}
