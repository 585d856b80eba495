/*
 * Inflates and binds the pre-order list screen. inflate loads preorder_list, optionally adds it to
 * a parent and passes the root to bind. bind resolves the refresher and list directly and
 * delegates the footer and header includes to PopupView.bind and ContainerBinding.bind. Every
 * lookup is checked, so a layout lacking any required id fails during binding with a
 * NullPointerException that names the id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.talrador.baseapp.R;

/**
 * Binding for the pre-order rides list: pull to refresh, the list, its empty state and the loader.
 */
public final class PreorderListBinding implements ViewBinding {
    public final LinearLayout root;
    public final SwipeRefreshLayout refresher;
    public final RecyclerView list;
    public final PopupView footer;
    public final ContainerBinding header;

    public PreorderListBinding(LinearLayout root, SwipeRefreshLayout refresher, RecyclerView list, PopupView footer, ContainerBinding header) {
        this.root = root;
        this.refresher = refresher;
        this.list = list;
        this.footer = footer;
        this.header = header;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    /**
     * With no parent, the root's layout params are not resolved against any container and nothing
     * is attached.
     */
    public static PreorderListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PreorderListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; addView runs afterwards, so bind always receives the layout's
        // own root rather than the parent. A null parent with attachToParent true throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.preorder_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PreorderListBinding bind(View rootView) {
        int id;
        id = R.id.refresher;
        SwipeRefreshLayout refresher = (SwipeRefreshLayout) rootView.findViewById(id);
        if (refresher == null) {
            throw missing(rootView, id);
        }
        id = R.id.list;
        RecyclerView list = (RecyclerView) rootView.findViewById(id);
        if (list == null) {
            throw missing(rootView, id);
        }
        // The include itself is checked first, so an absent include reports R.id.footer; only then
        // does PopupView.bind check the ids inside it.
        id = R.id.footer;
        View footerView = rootView.findViewById(id);
        if (footerView == null) {
            throw missing(rootView, id);
        }
        PopupView footer = PopupView.bind(footerView);
        id = R.id.header;
        // The header include is checked in the same way: first its own id, then
        // ContainerBinding.bind checks its contents.
        View headerView = rootView.findViewById(id);
        if (headerView == null) {
            throw missing(rootView, id);
        }
        ContainerBinding header = ContainerBinding.bind(headerView);
        // The cast requires the layout root to be a LinearLayout; any other root throws
        // ClassCastException.
        return new PreorderListBinding((LinearLayout) rootView, refresher, list, footer, header);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
