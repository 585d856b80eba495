package app.compat

import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideModel

/** Typed reads of fragment arguments on Android 13 and later. */
object BundleCompat {
    /**
     * The ride request fragment's "param1" argument read through the typed API; null when absent or of
     * another class (the pre-13 path reads the same key untyped).
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    @JvmStatic
    fun getSerializableArgument(bundle: Bundle): NewRideModel? = bundle.getSerializable("param1", NewRideModel::class.java)
}
