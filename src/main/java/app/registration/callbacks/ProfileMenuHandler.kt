/*
 * Receives results for the service list fragment in one of two modes, chosen by the constructor
 * index. Index 0 handles a Resource from the hub pages load. Loading shows the progress badge.
 * Success or failure stops observing, stores any returned data and rebuilds the service list. Any
 * other index treats the argument as a tapped profile menu item and, matched by its id, starts the
 * logout dialog, the FAQ web view or the customer service screen.
 */
package app.registration.callbacks

import android.content.Intent
import android.view.View
import android.widget.Toast
import app.chart.Resource
import app.chart.Status
import com.talrador.baseapp.Repository.database.Model.NewRegistration.RegistrationServiceResponse
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Chat.CustomerServiceActivity
import com.talrador.baseapp.View.activity.WebviewActivity
import com.talrador.baseapp.View.model.ProfileItemModel
import app.binding.ProgressBinding
import app.data.service.LoadingDialog
import logging.ErrorLogger

class ProfileMenuHandler(private val b: ServiceListFragment, private val i: Int): (Any?)->Unit {
    override fun invoke(p1: Any?) {
        when(i) {
            0 -> b.apply{
                // This is an unchecked generic cast. A wrong element type only fails later, when
                // the list is read.
                val resource = p1 as Resource<ArrayList<RegistrationServiceResponse>>
                when (resource.status) {
                    Status.LOADING -> {
                        // If the binding is already null, no progress is shown.
                        binding?.let {
                            (it.badgeView as ProgressBinding).root.visibility =
                                View.VISIBLE
                        }
                    }

                    Status.SUCCESS -> {
                        // Observers are removed before the list is rebuilt, so a later emission on
                        // this LiveData does not trigger another rebuild.
                        hubPagesLiveData.removeObservers(this.viewLifecycleOwner)
                        // Null data keeps the previously stored registeredServices.
                        resource.data?.let {
                            registeredServices = it
                        }
                        populateServiceList()
                    }

                    // Token and connectivity failures are handled like ERROR. The list is still
                    // rebuilt from whatever services were stored before.
                    Status.ERROR, Status.INVALIDTOKEN, Status.NOINTERNET -> {
                        resource.message?.let {
                            val context = requireContext()
                            if (it.isNotEmpty()) {
                                Toast.makeText(context, it, Toast.LENGTH_LONG).show()
                            }
                        }
                        hubPagesLiveData.removeObservers(this.viewLifecycleOwner)
                        populateServiceList()
                    }
                    // The other statuses (session ends, unknown) leave the screen as it is.
                    else -> {}
                }
            }

            else -> b.apply {
                // A non-ProfileItemModel argument throws here, outside any try block. Ids other
                // than "0", "1" and "2" do nothing.
                p1 as ProfileItemModel
                when (p1.id) {
                    /* Logout */
                    "2" -> {
                        try {
                            // The dialog receives a lambda that runs LogoutAction with index 0,
                            // which calls navigationHelper.logout().
                            LoadingDialog({ LogoutAction(b, 0)() }, 0).show(
                                parentFragmentManager,
                                logTag
                            )
                        } catch (e: Exception) {
                            ErrorLogger.log(logTag, e)
                        }
                    }

                    /* FAQ */
                    "1" -> {
                        try {
                            // A missing or non-String-null URL becomes an empty string, so the
                            // extra is never null.
                            val faqUrl =
                                (sessionPref.getProfileValues()[sessionPref.webUrlKey] as String?)
                                    ?: ""
                            val context = requireActivity()
                            val intent = Intent(context, WebviewActivity::class.java)
                            intent.putExtra("title", context.resources.getString(R.string.faq))
                            intent.putExtra("url", faqUrl)
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            ErrorLogger.log(logTag, e)
                        }
                    }

                    /* Customer Support */
                    "0" -> {
                        try {
                            val context = requireActivity()
                            context.startActivity(
                                Intent(
                                    context,
                                    CustomerServiceActivity::class.java
                                )
                            )
                        } catch (e: Exception) {
                            ErrorLogger.log(logTag, e)
                        }
                    }
                }
            }
        }
    }
}
