package settingslist

/** A row's view of its setting: whether it may change, its stored value, a tap. */
interface SettingListener<T> {
    fun isEnabled(item: T): Boolean
    fun getValue(item: T): Any?
    fun onClick(item: T)
}
