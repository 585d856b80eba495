/*
 * Builds one value for RideStopFragment on each call, chosen by the type code: a
 * ProfessionalViewModel, an ItemTouchHelper over stopListCallback, or a session version number
 * plus two.
 */
package app.ride2

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import app.common.viewmodel.ProfessionalViewModel

class BookingLazyProvider(private val type:Int,val owner:RideStopFragment) : Function0<Any> {


    override fun invoke(): Any {

        return when(type){
            0-> ViewModelProvider(owner,owner.viewModelFactory)[ProfessionalViewModel::class.java]
            1-> ItemTouchHelper(owner.stopListCallback)
            else-> owner.sessionPref.getUserVersionCode2() + 2
        }

    }
}
