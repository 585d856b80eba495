/*
 * Binds the ride history layout: a RelativeLayout root with a header and a footer, both wrapped as
 * nested bindings, plus a RecyclerView and a SwipeRefreshLayout. inflate creates the root and
 * attaches it when asked. bind looks up the four children in order and throws a
 * NullPointerException naming the first id that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.talrador.baseapp.R;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

public final class RefreshListBinding2 implements ViewBinding {
  /**
   * Given by the caller; bind passes 0, and getRoot returns root for any value.
   */
  public final int type;

  public final RelativeLayout root;

  /**
   * A FooterRowBinding built from the view with id header.
   */
  public final FooterRowBinding header;

  /**
   * A ContainerBinding built from the view with id footer.
   */
  public final ContainerBinding footer;

  public final RecyclerView list;

  public final SwipeRefreshLayout refresher;

  public RefreshListBinding2(RelativeLayout root, FooterRowBinding header, ContainerBinding footer,
      RecyclerView list, SwipeRefreshLayout refresher, int type) {
    this.type = type;
    this.root = root;
    this.header = header;
    this.footer = footer;
    this.list = list;
    this.refresher = refresher;
  }

  @Override
  public View getRoot() {
    switch (type) {case 0:
      return root;
      default:
      return root;
    }
  }

    public static RefreshListBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RefreshListBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout params. Attaching happens by hand, so true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.ride_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RefreshListBinding2 bind(View rootView) {
        int id;
        id = R.id.header;
        View headerView = rootView.findViewById(id);
        if (headerView == null) return missing(rootView, id);
        FooterRowBinding headerBinding = FooterRowBinding.bind(headerView);
        id = R.id.footer;
        View footerView = rootView.findViewById(id);
        if (footerView == null) return missing(rootView, id);
        ContainerBinding footerBinding = ContainerBinding.bind(footerView);
        id = R.id.list;
        RecyclerView list = (RecyclerView) rootView.findViewById(id);
        if (list == null) return missing(rootView, id);
        id = R.id.refresher;
        SwipeRefreshLayout refresher = (SwipeRefreshLayout) rootView.findViewById(id);
        if (refresher == null) return missing(rootView, id);
        // The root must be a RelativeLayout. The header and footer arguments are the nested
        // bindings, not the raw views.
        return new RefreshListBinding2((RelativeLayout) rootView, headerBinding, footerBinding, list, refresher, 0);
    }

    private static RefreshListBinding2 missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
