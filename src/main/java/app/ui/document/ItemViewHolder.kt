/*
 * Keeps a row's title text, its RelativeLayout container and an icon image; each lookup is forced
 * with !!, so building fails if any view is missing.
 */
package app.ui.document

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrador.baseapp.R

class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById<TextView>(R.id.item_name)!!
    val container: RelativeLayout = view.findViewById<RelativeLayout>(R.id.item_container)!!
    val icon: ImageView = view.findViewById<ImageView>(R.id.service_icon)!!
}
