/*
 * Inflates a layout with a LinearLayout root and a RecyclerView child, always adds it to the given
 * parent, and wraps both with type 1.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerBinding implements ViewBinding {
  /**
   * Set by the caller; getRoot ignores its value.
   */
  public final int type;

  public final LinearLayout root;

  public final RecyclerView list;

  public RecyclerBinding(LinearLayout root, RecyclerView list, int type) {
    this.type = type;
    this.root = root;
    this.list = list;
  }

  public static RecyclerBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(2131558857, parent, false);
    // The root is added unconditionally, so parent must not be null. Because it is added before
    // the list lookup, the root stays in parent even if that lookup throws.
    parent.addView(root);
    int missingId;
    missingId = 2131362012;
    final RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(root, 2131362012);
    if (list == null) {
      final String resourceName = root.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return new RecyclerBinding((LinearLayout) root, list, 1);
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
