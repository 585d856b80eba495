package app.calendar

import com.talrador.baseapp.View.activity.CameraAndSignature.CameraAndSignatureActivity
import com.talrador.baseapp.View.activity.call.SinchCallActivity
import dagger.android.AndroidInjector
import json.NeedsQuotingCheck

// Activity injector for CameraAndSignatureActivity (15) and SinchCallActivity (16), returned by
// ActivityInjectorFactory; JsonUtils' quoting check (19). The library roles R8 merged into this class are in MultiTypeFactoryInternals.
class MultiTypeFactory(val type: Int) : AndroidInjector<Any>, NeedsQuotingCheck {

    override fun inject(o: Any) {
        // Type 15 expects a CameraAndSignatureActivity and every other type a SinchCallActivity; a
        // mismatch throws ClassCastException.
        when (type) {
            15 -> {
                val cameraAndSignatureActivity = o as CameraAndSignatureActivity
            }
            else -> {
                val sinchCallActivity = o as SinchCallActivity
            }
        }
    }

    override fun needsQuoting(s: String): Boolean = true
}
