package state

import androidx.lifecycle.MutableLiveData

/** App-wide live values the trip screen reads: the latest live-meter result. */
object AppState {
    @JvmStatic
    val meterLiveData: MutableLiveData<Any?> = MutableLiveData()
}
