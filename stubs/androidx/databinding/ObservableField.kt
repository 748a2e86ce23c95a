// Stand-in for androidx.databinding.ObservableField (data binding is not built here): a value with get/set.
package androidx.databinding

class ObservableField<T> {
    @Volatile
    private var value: T? = null

    fun get(): T? = value

    /**
     * Unlike androidx's ObservableField, set notifies no callbacks.
     */
    fun set(value: T?) {
        this.value = value
    }
}
