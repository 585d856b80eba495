/*
 * Adapts values arriving as a single argument into Resources posted to one LiveData, with category
 * deciding how the argument is cast and wrapped.
 */
package app.api.typetokens

import androidx.lifecycle.MutableLiveData
import app.chart.Resource
import app.chart.ResourceStatus
import com.talrador.baseapp.Repository.database.Model.CommonMapModel.AutoCompleteResponseModel

internal class ResultForwarder(
    target: MutableLiveData<out Resource<*>>,
    private val category: Int
) : (Any?) -> Unit {
    /**
     * Unchecked cast: posting assumes the LiveData accepts Resource<Any>, whatever element type
     * the caller declared.
     */
    @Suppress("UNCHECKED_CAST")
    private val target = target as MutableLiveData<Resource<Any>>

    override fun invoke(arg: Any?) {
        when (category) {
            6 -> {
                val resource = arg as Resource<Any>
                // LOADING states are dropped for category 6; only final states reach observers.
                if (resource.status != ResourceStatus.LOADING) {
                    target.postValue(resource)
                }
            }

            18 -> {
                val list = arg as ArrayList<*>
                target.postValue(Resource(ResourceStatus.SUCCESS, list, null))
            }

            // These categories deliver a bare error message string, wrapped here as an ERROR with
            // no data.
            19, 20, 24, 25 -> {
                val errorMessage = arg as String
                target.postValue(Resource(ResourceStatus.ERROR, null, errorMessage))
            }

            22, 23 -> {
                val model = arg as AutoCompleteResponseModel
                target.postValue(Resource(ResourceStatus.SUCCESS, model, null))
            }

            // The listed categories and else behave identically: arg must already be a Resource,
            // or the cast throws ClassCastException.
            0, 1, 2, 3, 4, 5, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 21, 26 -> {
                target.postValue(arg as Resource<Any>)
            }

            else -> {
                target.postValue(arg as Resource<Any>)
            }
        }
    }
}
