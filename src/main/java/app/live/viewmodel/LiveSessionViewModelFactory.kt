/*
 * Builds a LiveSessionViewModel from the factory's DataManager, disposable container and scheduler
 * provider. It returns that view model for whatever class is requested, using an unchecked cast to
 * T.
 */
package app.live.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.DataManager
import app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class LiveSessionViewModelFactory(
    private val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

            return LiveSessionViewModel(dataManager, compositeDisposable, schedulerProvider) as T

    }
}
