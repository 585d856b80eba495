package app.calendar

import com.talrador.baseapp.View.activity.CameraAndSignature.CameraAndSignatureActivity
import com.talrador.baseapp.View.activity.call.SinchCallActivity
import dagger.android.AndroidInjector

// Activity injector for CameraAndSignatureActivity (15) and SinchCallActivity (16), returned by
// ActivityInjectorFactory. The library roles (and JsonUtils' quoting check, 19) R8 merged into this class are in MultiTypeFactoryInternals.
class MultiTypeFactory(val type: Int) : AndroidInjector<Any> {

    override fun inject(instance: Any) {
        // Type 15 expects a CameraAndSignatureActivity and every other type a SinchCallActivity; a
        // mismatch throws ClassCastException.
        when (type) {
            15 -> {
                val cameraAndSignatureActivity = instance as CameraAndSignatureActivity
            }
            else -> {
                val sinchCallActivity = instance as SinchCallActivity
            }
        }
    }
}
