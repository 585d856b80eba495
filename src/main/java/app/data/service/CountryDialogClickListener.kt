/*
 * Index 0 closes the DialogHolder sheet; any other index reports the holder's selected index and
 * name to its listener, still -1 if nothing set it.
 */
package app.data.service

import android.view.View

class CountryDialogClickListener(private val holder: DialogHolder, private val index: Int):
    View.OnClickListener {
    override fun onClick(v: View) {
        when(index){
            0->{
                holder.getDialog().dismiss()
            }
            else->{
                val name = holder.selectedName
                val selected = holder.selectedIndex
                holder.listener.onItemSelected(selected, name)
            }
        }
    }
}
