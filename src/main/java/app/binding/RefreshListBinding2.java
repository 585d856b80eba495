package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binds a swipe-to-refresh list. The header field holds a FooterRowBinding and the footer field
 * holds a ContainerBinding.
 */
public final class RefreshListBinding2 implements ViewBinding {
  public final int type;

  public final RelativeLayout root;

  public final FooterRowBinding header;

  public final ContainerBinding footer;

  public final RecyclerView list;

  public final SwipeRefreshLayout refresher;

  /**
   * type affects nothing visible here, because getRoot returns root for every value.
   */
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
}
